package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

/** Stand-in for Brigadier's command action. */
public interface Command<S> {
    int run(CommandContext<S> context);
}
