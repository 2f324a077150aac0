/*
 * Drives the game through Game's start, join, tick, type and leave calls and checks what the mod
 * writes to the chat, to standard output and to config/levelupnotifier.json. Each test begins from
 * startWithPikachu, which deletes the save, empties the shared six-slot party, puts a level-10
 * Pikachu knowing Tackle in slot 0, then starts, joins and ticks 10 times. Moves are learned by
 * benching them and ticking. chat() reads the current client's chat lines as plain strings.
 */
package com.zalrevio.levelupnotifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.moves.BenchedMove;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Starts the mod as the game does, through the stand-in loader and fabric.mod.json, in target/game. */
class LevelUpNotifierTest {
    /**
     * Relative to the working directory, the same config folder FabricLoader.getConfigDir
     * resolves, so existence checks here look at the mod's save.
     */
    static final Path SAVE = Path.of("config", "levelupnotifier.json");
    /**
     * The client's one party list, fixed at six slots by Arrays.asList, so tests only set or null
     * slots and never add or remove. It outlives each test, hence the reset in startWithPikachu.
     */
    static final List<Pokemon> PARTY = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
    /**
     * Shared with NewMoveBadgeTest through static imports.
     */
    static final ElementalType ELECTRIC = new ElementalType(0xF8D030);
    static final MoveTemplate TACKLE = new MoveTemplate("tackle", "Tackle", new ElementalType(0xA8A878));
    static final MoveTemplate QUICK_ATTACK = new MoveTemplate("quickattack", "Quick Attack", TACKLE.type);
    static final MoveTemplate THUNDERBOLT = new MoveTemplate("thunderbolt", "Thunderbolt", ELECTRIC);

    Pokemon pikachu;

    @BeforeEach
    void start() throws Exception {
        pikachu = startWithPikachu();
    }

    /** A new start with no save and a Pikachu at level 10 in the party, in a world, seen once. */
    static Pokemon startWithPikachu() throws Exception {
        // Without this, a save from an earlier test would be loaded on start, and the Pikachu's
        // record would not begin empty.
        Files.deleteIfExists(SAVE);
        // Nulls every slot, including ones filled by earlier tests, such as Eevee in slot 2.
        Collections.fill(PARTY, null);
        Pokemon pikachu = new Pokemon("Pikachu", 10);
        pikachu.moves.add(new Move(TACKLE));
        PARTY.set(0, pikachu);
        Game.start();
        Game.join();
        // These ticks let the mod see the Pikachu once, so later changes are compared against
        // level 10 and Tackle. The learnset test expects this first sighting to write nothing.
        Game.tick(10);
        return pikachu;
    }

    static List<class_2561> lines() {
        // The chat's own list, not a copy, so clearing it empties the chat, as the last-move test
        // does.
        return class_310.method_1551().field_1705.method_1743().lines;
    }

    static List<String> chat() {
        // Plain text only; formatting is checked through lines() instead.
        return lines().stream().map(class_2561::getString).collect(Collectors.toList());
    }

    static void learn(Pokemon pokemon, MoveTemplate move) {
        // Benching alone, then 10 ticks for the mod to notice; the tests expect the move announced
        // at the current level, 10.
        pokemon.benched.add(new BenchedMove(move));
        Game.tick(10);
    }

    /**
     * Calls Game.start a second time, after the one in start(), with standard output captured so
     * the load line can be found.
     */
    @Test
    void startLogsItsLineAndRegistersTheCommand() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Game.start();
        } finally {
            // Restored in finally so that a throwing start does not leave System.out redirected
            // for later tests.
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("Level Up Notifier 1.0.5 loaded"), out.toString());
        assertEquals(1, Game.type("/lastmove"));
    }

    @Test
    void levelsGainedAnnounceEachLearnsetMoveOnceAndADropNothing() {
        assertEquals(List.of(), chat(), "a Pokémon seen for the first time is recorded silently");
        // Worked case: level 10 to 13 in one step, with Thunderbolt also benched. Quick Attack
        // (11) and Thunderbolt (13) are announced. Tackle (12) is already equipped, Swift (14)
        // lies above 13, and Thunderbolt, found in both the learnset and the bench, is announced
        // once. Dropping to 12 then adds nothing.
        pikachu.learnset.put(11, List.of(QUICK_ATTACK));
        pikachu.learnset.put(13, List.of(THUNDERBOLT));
        pikachu.learnset.put(12, List.of(TACKLE));
        pikachu.learnset.put(14, List.of(new MoveTemplate("swift", "Swift", TACKLE.type)));
        pikachu.level = 13;
        pikachu.benched.add(new BenchedMove(THUNDERBOLT));
        Game.tick(10);
        pikachu.level = 12;
        Game.tick(10);
        assertEquals(List.of("[New move] Pikachu has learned Quick Attack (Lv. 11)",
                "[New move] Pikachu has learned Thunderbolt (Lv. 13)"), chat());
    }

    @Test
    void aNewMoveIsAnnouncedOnceAndSwappingBackIsSilent() {
        learn(pikachu, THUNDERBOLT);
        // Thunderbolt stays benched throughout. The extra ticks, the emptied move set and Tackle
        // equipped again, a move known from the start, must add no second line.
        Game.tick(10);
        pikachu.moves.clear();
        Game.tick(10);
        pikachu.moves.add(new Move(TACKLE));
        Game.tick(10);
        assertEquals(List.of("[New move] Pikachu has learned Thunderbolt (Lv. 10)"), chat());
    }

    @Test
    void lastMoveListsEachPartyMemberOrTheEmptyParty() {
        // Slot 1 stays empty and is left out of the list; Eevee has learned nothing, so it shows
        // none recorded yet.
        PARTY.set(2, new Pokemon("Eevee", 5));
        learn(pikachu, THUNDERBOLT);
        // Drops Thunderbolt's announcement so the chat holds only the command's lines.
        lines().clear();
        assertEquals(1, Game.type("/lastmove"));
        // With all six slots null, the command prints its header and then the empty-party line.
        Collections.fill(PARTY, null);
        Game.type("/lastmove");
        assertEquals(List.of("Last move learned:", " - Pikachu: Thunderbolt (Lv. 10)", " - Eevee: none recorded yet",
                "Last move learned:", " (empty party)"), chat());
    }

    @Test
    void savesEvery200TicksWhileChangedAndOnDisconnectThenLoadsOnTheNextStart() throws Exception {
        // Ticks since joining: 10 in startWithPikachu, 10 in learn and 179 here make 199, with no
        // file yet. The 200th tick writes it.
        learn(pikachu, THUNDERBOLT);
        Game.tick(179);
        assertFalse(Files.exists(SAVE));
        Game.tick(1);
        assertTrue(Files.exists(SAVE));
        // Deleted so that a file seen after leave can only come from the save on disconnect.
        Files.delete(SAVE);
        Game.leave();
        assertTrue(Files.exists(SAVE));

        Game.start();
        Game.type("/lastmove");
        assertEquals(" - Pikachu: Thunderbolt (Lv. 10)", chat().get(1));
    }

    @Test
    void anUnreadableSaveStartsFromEmptyData() throws Exception {
        learn(pikachu, THUNDERBOLT);
        // Truncated JSON, cut off inside the level array. Though it names Thunderbolt for this
        // Pikachu, the next start keeps none of it, and the record made by learn does not survive
        // the restart either.
        Files.writeString(SAVE, "{\"lastLearned\": {\"" + pikachu.getUuid() + "\": \"Thunderbolt\"}, \"level\": [");
        Game.start();
        Game.type("/lastmove");
        assertEquals(" - Pikachu: none recorded yet", chat().get(1));
    }

    @Test
    void aFailingCheckIsShownOnceInRedAndAFailingLastMoveStillCountsAsHandled() {
        // getSpecies().getTranslatedName() now throws NullPointerException, since its text is
        // built from a null string.
        pikachu.species = null;
        learn(pikachu, THUNDERBOLT);
        // Two rounds of 10 ticks still give only one chat line, so the error is not repeated on
        // each check.
        Game.tick(10);
        assertEquals(1, chat().size());
        assertTrue(chat().get(0).startsWith("[Level Up Notifier] Error: java.lang.NullPointerException"), chat().get(0));
        // field_1061 is red in class_124's list; the cast reaches the recorded formatting.
        assertEquals(List.of(class_124.field_1061), ((class_5250) lines().get(0)).formatting);

        // The command still returns 1 though it fails; its error lands at index 2, after one line
        // the command writes first.
        assertEquals(1, Game.type("/lastmove"));
        assertTrue(chat().get(2).startsWith("[Level Up Notifier] Error: java.lang.NullPointerException"), chat().get(2));
    }
}
