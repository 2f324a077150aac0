package com.mojang.brigadier.context;

/** Stand-in for Brigadier's command context: a type in the command's signature, with no members. */
public class CommandContext<S> {
}
