package com.cobblemon.mod.common.api.moves;

/** Stand-in for Cobblemon's benched move, known but not equipped. */
public class BenchedMove {
    private final MoveTemplate template;

    public BenchedMove(MoveTemplate template) {
        this.template = template;
    }

    public MoveTemplate getMoveTemplate() {
        return template;
    }
}
