package com.cobblemon.mod.common.client.gui.summary;

import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_437;

/** Stand-in for Cobblemon's summary screen: the Pokémon shown in it, null when none is selected. */
public class Summary extends class_437 {
    private final Pokemon selected;

    public Summary(Pokemon selected) {
        this.selected = selected;
    }

    public Pokemon getSelectedPokemon$common() {
        return selected;
    }
}
