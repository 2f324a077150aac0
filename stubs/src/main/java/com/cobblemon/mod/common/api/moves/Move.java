package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_5250;

/** Stand-in for Cobblemon's move, one of a Pokémon's equipped moves. */
public class Move {
    public final MoveTemplate template;

    public Move(MoveTemplate template) {
        this.template = template;
    }

    public String getName() {
        return template.getName();
    }

    public class_5250 getDisplayName() {
        return template.getDisplayName();
    }
}
