/*
 * Chooses which reward a loot box grants: a title or a title color.
 */
package com.talbevo.item;

public enum LootBoxKind {
    TITLE,
    COLOR
}
