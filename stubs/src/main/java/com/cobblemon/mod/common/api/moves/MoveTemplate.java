package com.cobblemon.mod.common.api.moves;

import com.cobblemon.mod.common.api.types.ElementalType;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's move template: the move's id, shown name and type. */
public class MoveTemplate {
    private final String name;
    private final String shown;
    public final ElementalType type;

    public MoveTemplate(String name, String shown, ElementalType type) {
        this.name = name;
        this.shown = shown;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /**
     * A literal of the shown name; Cobblemon's template gives translatable text.
     */
    public class_5250 getDisplayName() {
        return class_2561.method_43470(shown);
    }
}
