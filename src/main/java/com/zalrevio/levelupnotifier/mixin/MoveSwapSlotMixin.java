package com.zalrevio.levelupnotifier.mixin;

import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.zalrevio.levelupnotifier.LevelUpNotifier;
import com.zalrevio.levelupnotifier.NewMoveEffect;

import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Summary move-swap list: draws the new-move effect on each {@code MoveSwapScreen.MoveSlot}
 * row by hooking its {@code render} method. The target is given by name since the class
 * is not accessible directly.
 *
 * <p>The row's bounds arrive as method parameters ({@code left, top, width, height});
 * the slot keeps its owner screen ({@code pane}) and its {@link MoveTemplate}
 * ({@code move}) in fields, from which the owning Pokémon is read so the
 * "seen" record is keyed per mon.
 */
@Mixin(targets = "com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen$MoveSlot")
public abstract class MoveSwapSlotMixin {

    @Shadow @Final private MoveSwapScreen pane;
    @Shadow @Final private MoveTemplate move;
    @Shadow @Final private ElementalType elementalType;

    // Extra width added to the left of the effect band, past the row edge.
    private static final int PANEL_LEFT_EXTRA = 9;
    // Height of the effect band.
    private static final int SLOT_HEIGHT = 18;

    /**
     * The handler parameters must match render's list exactly; note that top comes before left.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void levelupnotifier$aura(class_332 graphics, int index, int top, int left, int width, int height,
                                      int mouseX, int mouseY, boolean hovering, float partialTick, CallbackInfo ci) {
        if (!levelupnotifier$isNew()) return;
        // The band reaches PANEL_LEFT_EXTRA pixels past the row's left edge but keeps its right
        // edge at left + width. For example, left 20 and width 100 give x 11 and width 109.
        NewMoveEffect.drawAura(graphics, left - PANEL_LEFT_EXTRA, top,
                width + PANEL_LEFT_EXTRA, SLOT_HEIGHT, levelupnotifier$typeColor());
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void levelupnotifier$label(class_332 graphics, int index, int top, int left, int width, int height,
                                       int mouseX, int mouseY, boolean hovering, float partialTick, CallbackInfo ci) {
        if (!levelupnotifier$isNew()) return;
        // The name hash gives each move its own sheen value, and that value stays the same from
        // frame to frame.
        NewMoveEffect.drawSheen(graphics, left - PANEL_LEFT_EXTRA, top,
                width + PANEL_LEFT_EXTRA, SLOT_HEIGHT, levelupnotifier$typeColor(), move.getName().hashCode());
        // Place the NEW tag near the right edge of the row's top line, LABEL_INSET pixels in.
        NewMoveEffect.drawLabel(graphics, left + width - LABEL_INSET, top + 3.5f, levelupnotifier$typeColor());
    }

    /** Pixels the label is pulled left of the row's right edge. */
    private static final int LABEL_INSET = 29;

    private boolean levelupnotifier$isNew() {
        if (move == null) return false;
        // The slot holds no Pokémon itself. It is looked up through the owning screen on every
        // call and is null when nothing is selected.
        Pokemon pokemon = pane.getMovesWidget().getSummary().getSelectedPokemon$common();
        if (pokemon == null) return false;
        String uuid = pokemon.getUuid().toString();
        String moveId = move.getName();
        // Both hooks call this, so each fresh row calls showing() twice per frame.
        if (!LevelUpNotifier.isFresh(uuid, moveId)) return false;
        LevelUpNotifier.showing(uuid, moveId);
        return true;
    }

    private int levelupnotifier$typeColor() {
        // Rows without a type use a fixed fallback colour.
        return elementalType != null ? elementalType.getHue() : 0xFFD83A;
    }
}
