package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: keeps literal commands and runs a typed one. */
public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.name, command.command);
    }

    /** Host: runs a typed command such as "/lastmove" and returns its result. */
    public int execute(String input) {
        Command<S> command = commands.get(input.substring(1));
        // Unknown commands throw IllegalArgumentException here; Brigadier throws
        // CommandSyntaxException.
        if (command == null) throw new IllegalArgumentException("Unknown command: " + input);
        return command.run(new CommandContext<>());
    }
}
