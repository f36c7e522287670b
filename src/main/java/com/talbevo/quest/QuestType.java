package com.talbevo.quest;

/** The kind of in-game event a quest listens for. */
public enum QuestType {
    OBTAIN_ITEM,
    KILL_ENTITY,
    BLOCK_BREAK,
    PLACE_BLOCK,
    BREED_ANIMAL,
    SMELT_ITEM,
    /** Untargeted: depth below sea level, tracked as the deepest point reached — going deeper again
     *  raises this quest's progress. */
    DIG_DEEP,
    /** Untargeted: total blocks moved, accumulated server-side from per-tick position deltas. */
    TRAVEL_DISTANCE,
    /** Untargeted: a completed night's sleep (counted on wake-up, not on going to bed). */
    SLEEP_NIGHTS
}
