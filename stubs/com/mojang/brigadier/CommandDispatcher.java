// Working replacement for Brigadier's CommandDispatcher (com.mojang:brigadier, served by no registry here):
// holds the registered command trees and parses a typed command through their literal and argument nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the command's words through the tree: a literal matches its own word, an argument parses
     * the word; a node whose requirement the source fails is unknown to it.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.split(" ")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    arguments.put(child.getName(), child.parse(word));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (error == null || !UNKNOWN.equals(e.getMessage())) error = e;
                }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException(UNKNOWN);
            node = next;
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";
}
