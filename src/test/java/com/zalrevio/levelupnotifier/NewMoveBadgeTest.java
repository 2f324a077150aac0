/*
 * Renders the summary's move slot and the move-swap row onto blank 200x80 ARGB images and checks
 * pixels for the badge: a coloured aura just outside the widget and a label in the LABEL colour
 * inside it. Each test starts from LevelUpNotifierTest's startWithPikachu and makes a move fresh
 * with learn. The badge appears only after that call, and on swap rows only when the summary has a
 * selected Pokémon. The last test uses LevelUpNotifier.isFresh to check that a drawn move stops
 * being fresh on the first tick after the summary closes.
 */
package com.zalrevio.levelupnotifier;

import static com.zalrevio.levelupnotifier.LevelUpNotifierTest.ELECTRIC;
import static com.zalrevio.levelupnotifier.LevelUpNotifierTest.THUNDERBOLT;
import static com.zalrevio.levelupnotifier.LevelUpNotifierTest.learn;
import static com.zalrevio.levelupnotifier.LevelUpNotifierTest.startWithPikachu;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSlotWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.function.Consumer;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** The NEW badge, drawn by the mixins that the stand-in loader's agent applied. */
class NewMoveBadgeTest {
    /**
     * The exact opaque ARGB value labelIn looks for. The plain drawing uses 0xFF2A2F3A and
     * 0xFFFFFFFF, neither of which equals it.
     */
    static final int LABEL = 0xFF2E1D00;

    Pokemon pikachu;

    @BeforeEach
    void start() throws Exception {
        pikachu = startWithPikachu();
    }

    static class_332 render(Consumer<class_332> widget) {
        // A new TYPE_INT_ARGB image starts all zero, so a getRGB of 0 means nothing was drawn at
        // that pixel.
        class_332 graphics = new class_332(200, 80);
        widget.accept(graphics);
        return graphics;
    }

    /** Whether the label's colour is drawn inside the box from x, y, w wide and h high. */
    static boolean labelIn(class_332 graphics, int x, int y, int w, int h) {
        // Exact match over x to x+w-1 and y to y+h-1. The box must lie within the 200x80 image, or
        // getRGB throws. For 20, 20, 108, 22 that is x 20–127, y 20–41, the slot's whole area.
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) if (graphics.image.getRGB(i, j) == LABEL) return true;
        }
        return false;
    }

    @Test
    void aFreshMoveSlotGetsTheAuraAroundAndTheLabelInside() {
        MoveSlotWidget slot = new MoveSlotWidget(20, 20, pikachu, new Move(THUNDERBOLT));
        class_332 plain = render(g -> slot.renderWidget(g, 0, 0, 0));
        // The same widget is drawn before and after learn, so the badge follows the move's state
        // at draw time, not at construction.
        learn(pikachu, THUNDERBOLT);
        class_332 fresh = render(g -> slot.renderWidget(g, 0, 0, 0));

        // x 19 is one pixel left of the slot, which spans x 20–127, at mid-height y 30. The plain
        // fill never reaches it.
        assertEquals(0, plain.image.getRGB(19, 30));
        assertNotEquals(0, fresh.image.getRGB(19, 30));
        assertFalse(labelIn(plain, 20, 20, 108, 22));
        assertTrue(labelIn(fresh, 20, 20, 108, 22));
    }

    @Test
    void aFreshMoveSwapRowGetsTheEffectsOnlyWithItsPokemonSelected() {
        learn(pikachu, THUNDERBOLT);
        // Row 0 is drawn at left 40, top 20, width 100 and height 18, so it covers x 40–139 and y
        // 20–37. Summary(null) has no selected Pokémon.
        class_332 fresh = render(g -> new MoveSwapScreen(new Summary(pikachu), THUNDERBOLT).render(g, 40, 20, 100));
        class_332 none = render(g -> new MoveSwapScreen(new Summary(null), THUNDERBOLT).render(g, 40, 20, 100));

        // Coloured at x 30 but not at x 27, both left of the row's start at 40, so the aura stops
        // between them.
        assertNotEquals(0, fresh.image.getRGB(30, 29), "the aura reaches 9 px left of the row");
        assertEquals(0, fresh.image.getRGB(27, 29));
        // The row ends at y 37, yet colour reaches y 40 and stops before 41.
        assertNotEquals(0, fresh.image.getRGB(60, 40), "the band is 18 high");
        assertEquals(0, fresh.image.getRGB(60, 41));
        assertTrue(labelIn(fresh, 40, 20, 100, 18));
        // With no selected Pokémon, neither the aura nor the label is drawn, even though
        // Thunderbolt is fresh.
        assertEquals(0, none.image.getRGB(30, 29));
        assertFalse(labelIn(none, 40, 20, 100, 18));
    }

    @Test
    void aDrawnFreshMoveIsSeenOnTheFirstTickAfterTheSummaryClosesAndAnUndrawnOneStaysFresh() {
        MoveTemplate thunderWave = new MoveTemplate("thunderwave", "Thunder Wave", ELECTRIC);
        learn(pikachu, THUNDERBOLT);
        learn(pikachu, thunderWave);
        // isFresh takes the UUID as a string and the move's id, not its shown name.
        String id = pikachu.getUuid().toString();
        // The summary is the client's open screen while Thunderbolt's slot, and only it, is drawn.
        class_310.method_1551().field_1755 = new Summary(pikachu);
        render(g -> new MoveSlotWidget(20, 20, pikachu, new Move(THUNDERBOLT)).renderWidget(g, 0, 0, 0));
        // A tick with the summary still open keeps Thunderbolt fresh.
        Game.tick(1);
        assertTrue(LevelUpNotifier.isFresh(id, "thunderbolt"));

        // Closing the screen lets the next single tick clear the drawn move, while Thunder Wave,
        // never drawn, stays fresh.
        class_310.method_1551().field_1755 = null;
        Game.tick(1);
        assertFalse(LevelUpNotifier.isFresh(id, "thunderbolt"));
        assertTrue(LevelUpNotifier.isFresh(id, "thunderwave"));
    }
}
