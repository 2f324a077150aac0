package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_332;
import net.minecraft.class_339;

/** Stand-in for Cobblemon's move slot on the summary's moves page: one move, 108 x 22, drawn plainly. */
public class MoveSlotWidget extends class_339 {
    private final Move move;
    private final Pokemon pokemon;
    private final ElementalType elementalType;

    public MoveSlotWidget(int x, int y, Pokemon pokemon, Move move) {
        super(x, y);
        this.move = move;
        this.pokemon = pokemon;
        this.elementalType = move.template.type;
    }

    public void renderWidget(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Draws just a flat box and the name, unlike Cobblemon's fuller slot.
        MoveSwapScreen.drawSlot(graphics, method_46426(), method_46427(), 108, 22, move.getDisplayName().getString());
    }
}
