package com.cobblemon.mod.common.client;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Cobblemon's client: its storage, whose party is six slots, null where empty. */
public final class CobblemonClient {
    public static final CobblemonClient INSTANCE = new CobblemonClient();
    private final Storage storage = new Storage();

    public Storage getStorage() {
        return storage;
    }

    public static final class Storage {
        private final Party party = new Party();

        public Party getParty() {
            return party;
        }
    }

    public static final class Party {
        private final List<Pokemon> slots = Arrays.asList(new Pokemon[6]);

        /** The host sets a slot to put a Pokémon there. */
        public List<Pokemon> getSlots() {
            return slots;
        }
    }
}
