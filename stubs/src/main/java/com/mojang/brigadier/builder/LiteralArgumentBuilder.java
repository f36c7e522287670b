// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        // A mismatch here returns false and leaves the cursor past the word, whereas Brigadier's
        // literal node resets the cursor and throws.
        return reader.readUnquotedString().equals(literal);
    }

    @Override
    public List<String> suggest(CommandContext<S> context, String remaining) {
        return remaining.indexOf(' ') < 0 && literal.startsWith(remaining) ? List.of(literal) : List.of();
    }
}
