package com.cobblemon.mod.common.api.types;

/** Stand-in for Cobblemon's elemental type: its colour. */
public class ElementalType {
    private final int hue;

    public ElementalType(int hue) {
        this.hue = hue;
    }

    /** The type's colour as 0xRRGGBB. */
    public int getHue() {
        return hue;
    }
}
