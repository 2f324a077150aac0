/*
 * Adds a new-move highlight to the Pokémon summary's move slot widget by hooking both ends of its
 * render call. The head hook paints an aura before the slot draws, so it sits underneath. The tail
 * hook paints a sheen and a NEW label after, so they sit on top. Both hooks gate on the same
 * freshness check and tint with the move's type colour.
 */
package com.zalrevio.levelupnotifier.mixin;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSlotWidget;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.zalrevio.levelupnotifier.LevelUpNotifier;
import com.zalrevio.levelupnotifier.NewMoveEffect;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MoveSlotWidget.class)
public abstract class MoveSlotWidgetMixin {

    @Shadow @Final private Move move;
    @Shadow @Final private Pokemon pokemon;
    @Shadow @Final private ElementalType elementalType;

    // MoveSlotWidget is a widget, so the slot rectangle starts at the
    // widget's own getX()/getY() position.
    private static final int SLOT_WIDTH = 108;
    private static final int SLOT_HEIGHT = 22;

    @Inject(method = "renderWidget", at = @At("HEAD"))
    private void levelupnotifier$aura(class_332 graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        if (!levelupnotifier$isNew()) return;
        // The double cast through Object lets the mixin reach the widget's position methods, since
        // the mixin class is not declared as a subclass of the widget.
        class_339 self = (class_339) (Object) this;
        NewMoveEffect.drawAura(graphics, self.method_46426(), self.method_46427(),
                SLOT_WIDTH, SLOT_HEIGHT, levelupnotifier$typeColor());
    }

    @Inject(method = "renderWidget", at = @At("TAIL"))
    private void levelupnotifier$label(class_332 graphics, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        if (!levelupnotifier$isNew()) return;
        class_339 self = (class_339) (Object) this;
        // The move name's hash is passed as a per-move value, so a given move always gets the same
        // number from one frame to the next.
        NewMoveEffect.drawSheen(graphics, self.method_46426(), self.method_46427(),
                SLOT_WIDTH, SLOT_HEIGHT, levelupnotifier$typeColor(), move.getName().hashCode());
        // For the 108-wide slot, this puts the label 90 pixels right of the slot's left edge.
        NewMoveEffect.drawLabel(graphics, self.method_46426() + SLOT_WIDTH - 18, self.method_46427() + 4.75F,
                levelupnotifier$typeColor());
    }

    private boolean levelupnotifier$isNew() {
        // With no move or no Pokémon there is no key to look up, so the slot is treated as not
        // new.
        if (move == null || pokemon == null) return false;
        String uuid = pokemon.getUuid().toString();
        String moveId = move.getName();
        if (!LevelUpNotifier.isFresh(uuid, moveId)) return false;
        // This runs on every check that passes, which is twice per frame, once from each render
        // hook.
        LevelUpNotifier.showing(uuid, moveId);
        return true;
    }

    private int levelupnotifier$typeColor() {
        // The fallback colour applies only when the slot has no elemental type.
        return elementalType != null ? elementalType.getHue() : 0xFFD83A;
    }
}
