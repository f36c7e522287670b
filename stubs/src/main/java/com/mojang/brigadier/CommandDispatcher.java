// Stand-in for the host (Minecraft 1.20.1 / Forge 47): only what the mod and the console launcher call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses a command along the registered tree, one space-separated node at a time, and runs it. */
public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * This stub keeps the builder itself and returns it, while Brigadier builds and returns a
     * LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> current = null;
        while (reader.canRead()) {
            if (current != null) reader.skip();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            // Literals are tried before arguments, so "clear" is not read as a number or a name.
            List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(children);
            ordered.sort(Comparator.comparing(c -> !(c instanceof LiteralArgumentBuilder)));
            for (ArgumentBuilder<S, ?> child : ordered) {
                if (!child.getRequirement().test(source)) continue;
                int start = reader.getCursor();
                try {
                    if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
                reader.setCursor(start);
            }
            if (next == null) {
                throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            current = next;
            children = next.getArguments();
        }
        if (current == null || current.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return current.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What could complete the last part of {@code input}. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // This stub collects suggestions into a plain list and returns them at once, while
        // Brigadier's getCompletionSuggestions takes ParseResults and returns a CompletableFuture
        // of Suggestions.
        List<String> out = new ArrayList<>();
        suggest(roots, new StringReader(input), source, new HashMap<>(), out);
        return out;
    }

    private void suggest(List<ArgumentBuilder<S, ?>> children, StringReader reader, S source,
                         Map<String, Object> arguments, List<String> out) {
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(source)) continue;
            out.addAll(child.suggest(new CommandContext<>(source, new HashMap<>(arguments)), reader.getRemaining()));
            int start = reader.getCursor();
            try {
                if (child.parse(reader, arguments) && reader.canRead() && reader.peek() == ' ') {
                    reader.skip();
                    suggest(child.getArguments(), reader, source, arguments, out);
                }
            } catch (CommandSyntaxException ignored) {
                // This branch does not match the input.
            }
            reader.setCursor(start);
        }
    }
}
