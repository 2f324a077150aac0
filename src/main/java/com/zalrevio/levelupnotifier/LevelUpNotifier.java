/*
 * Tracks the moves of each party Pokémon on the client, posts a chat message for each newly
 * learned move, and keeps what it has seen in a JSON file in the config folder. A handler on the
 * end of each client tick calls check every tenth tick; check compares each party member's level
 * and move list, keyed by UUID, with the stored Data and calls learned for each new move. learned
 * records the move as last learned and as fresh. The public static isFresh and showing methods
 * read and report that fresh state; markSeen clears the reported moves once a Summary is no longer
 * in field_1755. Changes set dirty, which the tick handler flushes periodically, while disconnect
 * always saves; the lastmove command lists each member's last move.
 */
package com.zalrevio.levelupnotifier;

import com.cobblemon.mod.common.api.moves.BenchedMove;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LevelUpNotifier implements ClientModInitializer {

    public static final String VERSION = "1.0.5";

    private static final Logger LOGGER = LoggerFactory.getLogger("LevelUpNotifier");
    /**
     * Pretty-printing instance used for both load and save.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("levelupnotifier.json");
    /**
     * Set in onInitializeClient; until then the static hooks return false or do nothing.
     */
    private static LevelUpNotifier instance;

    /**
     * Serialized whole by Gson; every map is keyed by the Pokémon UUID as a string, and load
     * replaces any null map from a partial file with an empty one.
     */
    private static class Data {
        // uuid -> move names currently known
        Map<String, Set<String>> known = new HashMap<>();
        // uuid -> last level seen
        Map<String, Integer> level = new HashMap<>();
        // uuid -> last move learned
        Map<String, String> lastLearned = new HashMap<>();
        // uuid -> level at which that move was learned
        Map<String, String> lastLearnedLevel = new HashMap<>();
        // uuid -> move names that haven't been seen yet (keeps the "NEW" until you open the moves)
        Map<String, Set<String>> fresh = new HashMap<>();
    }

    /**
     * Replaced entirely by load when a readable file exists.
     */
    private Data data = new Data();
    // moves that have actually been seen (entries whose summary moves page was open)
    private final Map<String, Set<String>> shown = new HashMap<>();
    /**
     * Set by every change to data and cleared only by a successful save, so a failed write is
     * retried later.
     */
    private boolean dirty = false;
    /**
     * Counts ticks that have a player, restarting at zero on each join.
     */
    private int tick = 0;
    private boolean greeted = false;
    /**
     * Never reset, so only the first check failure since start reaches chat; later ones are only
     * logged.
     */
    private boolean errorShown = false;

    @Override
    public void onInitializeClient() {
        instance = this;
        load();
        LOGGER.info("Level Up Notifier {} loaded - Developed by Alex Sample for Sample Studio", VERSION);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no player nothing runs, not even the tick counter.
            if (client.field_1724 == null) return;
            // Runs before the tick gate so moves viewed in a Summary are cleared on the first tick
            // after it closes, not up to ten ticks later.
            if (!shown.isEmpty() && !(client.field_1755 instanceof Summary)) markSeen();
            // Pre-increment means check runs on ticks 10, 20, 30 and so on.
            if (++tick % 10 != 0) return;
            try {
                check();
            } catch (Throwable t) {
                LOGGER.error("Error while checking the party", t);
                if (!errorShown) {
                    errorShown = true;
                    chat(class_2561.method_43470("[Level Up Notifier] Error: " + t).method_27692(class_124.field_1061));
                }
            }
            // Every multiple of 200 is also a multiple of 10, so these ticks pass the gate above;
            // pending changes are written at most once per 200 ticks.
            if (dirty && tick % 200 == 0) save();
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            greeted = false;
            tick = 0;
        });
        // Saves whether or not dirty is set.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> save());

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, ctx) ->
                dispatcher.register(ClientCommandManager.literal("lastmove")
                        .executes(c -> {
                            try {
                                showLast();
                            } catch (Throwable t) {
                                LOGGER.error("Error in /lastmove", t);
                                chat(class_2561.method_43470("[Level Up Notifier] Error: " + t).method_27692(class_124.field_1061));
                            }
                            // Returns 1 even when showLast failed, since the error was already
                            // reported in chat.
                            return 1;
                        })));
    }

    private void check() {
        for (Pokemon pokemon : CobblemonClient.INSTANCE.getStorage().getParty().getSlots()) {
            if (pokemon == null) continue;
            String id = pokemon.getUuid().toString();
            int levelNow = pokemon.getLevel();
            // one level can give several moves, each one announced once per check; moves it
            // already knew start in the set, so a learnset listing one of them stays silent
            Set<String> announcedNow = new HashSet<>(data.known.getOrDefault(id, Set.of()));

            // moves from the level-up learnset for every level gained since the last check
            Integer levelBefore = data.level.get(id);
            // Only a rise triggers the learnset scan; a first sighting just records the level, and
            // a drop announces nothing. Example: stored 14, now 16, so the learnset is read for
            // levels 15 and 16.
            if (levelBefore != null && levelNow > levelBefore) {
                Map<Integer, List<MoveTemplate>> learnset = pokemon.getForm().getMoves().getLevelUpMoves();
                for (int lv = levelBefore + 1; lv <= levelNow; lv++) {
                    List<MoveTemplate> moves = learnset.get(lv);
                    if (moves == null) continue;
                    for (MoveTemplate move : moves) {
                        // The message shows the learnset level lv, not levelNow; add returns false
                        // for moves already known or already announced in this check.
                        if (announcedNow.add(move.getName())) learned(pokemon, id, move.getName(), move.getDisplayName(), lv);
                    }
                }
            }
            // levelBefore is unboxed here, so values are compared; any change, including a drop,
            // is stored.
            if (levelBefore == null || levelBefore != levelNow) {
                data.level.put(id, levelNow);
                dirty = true;
            }

            // current move set: active moves + moves not equipped right now (benched moves)
            Map<String, class_2561> current = new LinkedHashMap<>();
            for (Move move : pokemon.getMoveSet().getMoves()) current.put(move.getName(), move.getDisplayName());
            for (BenchedMove benched : pokemon.getBenchedMoves())
                current.put(benched.getMoveTemplate().getName(), benched.getMoveTemplate().getDisplayName());
            // A member with no moves is skipped and its known entry is left as it was.
            if (current.isEmpty()) continue;

            Set<String> before = data.known.get(id);
            // An empty stored set counts as a first scan too, so nothing is announced until a
            // non-empty list has been recorded once.
            if (before == null || before.isEmpty()) {
                // first scan (no save yet or empty list): remember without sending any message
                data.known.put(id, new HashSet<>(current.keySet()));
                dirty = true;
                continue;
            }

            for (Map.Entry<String, class_2561> e : current.entrySet()) {
                // announcedNow stops a second message for a move already reported from the
                // learnset scan above; moves found here carry levelNow.
                if (!before.contains(e.getKey()) && announcedNow.add(e.getKey()))
                    learned(pokemon, id, e.getKey(), e.getValue(), levelNow);
            }
            // keep removed ones (no alert), so a move swapped out for a while does not look new when it comes back
            if (!before.containsAll(current.keySet())) {
                // Only adds, so known only grows.
                before.addAll(current.keySet());
                dirty = true;
            }
        }
    }

    // a move is fresh (shows "NEW") from the moment it is learned until it has been viewed;
    // it is turned off when you leave that Pokémon's summary
    public static boolean isFresh(String pokemonId, String moveName) {
        if (instance == null) return false;
        // The set is removed by markSeen once emptied, so a missing set means nothing is fresh.
        Set<String> set = instance.data.fresh.get(pokemonId);
        return set != null && set.contains(moveName);
    }

    // the summary of that Pokémon is showing this move, so it has been seen
    public static void showing(String pokemonId, String moveName) {
        if (instance == null) return;
        // shown lives outside Data, so it is never saved; a summary open when the game closes
        // leaves its moves fresh.
        instance.shown.computeIfAbsent(pokemonId, k -> new HashSet<>()).add(moveName);
    }

    // the Pokémon summary has been closed, the NEW moves already seen are cleared here
    private void markSeen() {
        for (Map.Entry<String, Set<String>> e : shown.entrySet()) {
            Set<String> set = data.fresh.get(e.getKey());
            if (set == null) continue;
            set.removeAll(e.getValue());
            // Dropping empty sets keeps the saved file from filling with empty entries.
            if (set.isEmpty()) data.fresh.remove(e.getKey());
        }
        shown.clear();
        // Set even when nothing was removed, which triggers one extra save.
        dirty = true;
    }

    /**
     * Posts the chat line, then records last move, its level and the fresh mark for this UUID.
     */
    private void learned(Pokemon pokemon, String id, String moveName, class_2561 displayName, int level) {
        chat(tr("chat.prefix", "[New move]").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(" "))
                .method_10852(tr("chat.learned", "%1$s has learned %2$s",
                        pokemon.getSpecies().getTranslatedName().method_27661().method_27692(class_124.field_1068),
                        displayName.method_27661().method_27695(class_124.field_1075, class_124.field_1067))
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(tr("level", "(Lv. %s)", level).method_27692(class_124.field_1080)));
        // Stored as plain strings so they serialize; showLast shows "?" when the level entry is
        // missing.
        data.lastLearned.put(id, displayName.getString());
        data.lastLearnedLevel.put(id, String.valueOf(level));
        // mark it as fresh (NEW) until the player has actually viewed the moves
        data.fresh.computeIfAbsent(id, k -> new HashSet<>()).add(moveName);
        dirty = true;
    }

    private void showLast() {
        chat(tr("lastmove.title", "Last move learned:").method_27692(class_124.field_1065));
        boolean any = false;
        for (Pokemon pokemon : CobblemonClient.INSTANCE.getStorage().getParty().getSlots()) {
            if (pokemon == null) continue;
            // Any non-null slot counts, so the empty-party line appears only when every slot is
            // null.
            any = true;
            String id = pokemon.getUuid().toString();
            String last = data.lastLearned.get(id);
            class_5250 line = class_2561.method_43470(" - ").method_27692(class_124.field_1080)
                    .method_10852(pokemon.getSpecies().getTranslatedName().method_27661().method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(": "));
            if (last == null) {
                line.method_10852(tr("lastmove.none", "none recorded yet").method_27692(class_124.field_1063));
            } else {
                line.method_10852(class_2561.method_43470(last).method_27692(class_124.field_1075))
                        .method_10852(class_2561.method_43470(" "))
                        .method_10852(tr("level", "(Lv. %s)", data.lastLearnedLevel.getOrDefault(id, "?")).method_27692(class_124.field_1080));
            }
            chat(line);
        }
        if (!any) chat(class_2561.method_43470(" ").method_10852(tr("lastmove.empty", "(empty party)")).method_27692(class_124.field_1080));
    }

    private static class_5250 tr(String key, String english, Object... args) {
        // Prefixes the key with levelupnotifier. and passes the English text and args along with
        // it.
        return class_2561.method_48322("levelupnotifier." + key, english, args);
    }

    private static void chat(class_2561 c) {
        class_310.method_1551().field_1705.method_1743().method_1812(c);
    }

    private void load() {
        try {
            // A missing file leaves the default empty Data in place.
            if (Files.exists(FILE)) {
                try (Reader r = Files.newBufferedReader(FILE)) {
                    // Gson gives null for an empty file and null fields for missing keys, which
                    // the checks below handle.
                    Data loaded = GSON.fromJson(r, new TypeToken<Data>(){}.getType());
                    if (loaded != null) {
                        if (loaded.known == null) loaded.known = new HashMap<>();
                        if (loaded.level == null) loaded.level = new HashMap<>();
                        if (loaded.lastLearned == null) loaded.lastLearned = new HashMap<>();
                        if (loaded.lastLearnedLevel == null) loaded.lastLearnedLevel = new HashMap<>();
                        if (loaded.fresh == null) loaded.fresh = new HashMap<>();
                        data = loaded;
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not read levelupnotifier.json, starting from scratch", e);
            // Any read or parse error starts from empty data; the next save overwrites the
            // unreadable file.
            data = new Data();
        }
    }

    private void save() {
        // newBufferedWriter truncates an existing file; on an exception dirty stays set.
        try (Writer w = Files.newBufferedWriter(FILE)) {
            GSON.toJson(data, w);
            dirty = false;
        } catch (Exception e) {
            LOGGER.warn("Could not save levelupnotifier.json", e);
        }
    }
}
