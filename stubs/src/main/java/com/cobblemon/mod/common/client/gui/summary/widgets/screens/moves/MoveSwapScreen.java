package com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import net.minecraft.class_332;

/** Stand-in for Cobblemon's move-swap list, opened from the summary's moves page: a row a move, 18 high, 20 apart. */
public class MoveSwapScreen {
    private final MovesWidget movesWidget;
    private final MoveSlot[] slots;

    public MoveSwapScreen(Summary summary, MoveTemplate... moves) {
        movesWidget = new MovesWidget(summary);
        slots = new MoveSlot[moves.length];
        for (int i = 0; i < moves.length; i++) slots[i] = new MoveSlot(this, moves[i]);
    }

    public MovesWidget getMovesWidget() {
        return movesWidget;
    }

    /** Host: renders each row. */
    public void render(class_332 graphics, int left, int top, int width) {
        for (int i = 0; i < slots.length; i++) slots[i].render(graphics, i, top + 20 * i, left, width, 18, 0, 0, false, 0);
    }

    static void drawSlot(class_332 graphics, int x, int y, int width, int height, String name) {
        graphics.method_25294(x, y, x + width, y + height, 0xFF2A2F3A);
        graphics.method_51433(null, name, x + 4, y + 4, 0xFFFFFFFF, false);
    }

    /** The summary's moves page. */
    public static class MovesWidget {
        private final Summary summary;

        MovesWidget(Summary summary) {
            this.summary = summary;
        }

        public Summary getSummary() {
            return summary;
        }
    }

    static class MoveSlot {
        private final MoveSwapScreen pane;
        private final MoveTemplate move;
        private final ElementalType elementalType;

        MoveSlot(MoveSwapScreen pane, MoveTemplate move) {
            this.pane = pane;
            this.move = move;
            this.elementalType = move.type;
        }

        public void render(class_332 graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Draws just a flat box and the name, leaving mouse, hover, tick and type unused,
            // unlike Cobblemon's fuller row.
            drawSlot(graphics, left, top, width, height, move.getDisplayName().getString());
        }
    }
}
