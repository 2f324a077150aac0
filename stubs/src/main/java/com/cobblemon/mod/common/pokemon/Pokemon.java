package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.moves.BenchedMove;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Cobblemon's Pokémon: identity, species, level, learnset, move set and bench, which the host changes. */
public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    public String species;
    public int level;
    /** Level to the moves learned there. */
    public final Map<Integer, List<MoveTemplate>> learnset = new HashMap<>();
    public final List<Move> moves = new ArrayList<>();
    public final List<BenchedMove> benched = new ArrayList<>();

    public Pokemon(String species, int level) {
        this.species = species;
        this.level = level;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getLevel() {
        return level;
    }

    public Form getForm() {
        return new Form();
    }

    public MoveSet getMoveSet() {
        return new MoveSet();
    }

    public Iterable<BenchedMove> getBenchedMoves() {
        return benched;
    }

    public Species getSpecies() {
        return new Species();
    }

    public final class Form {
        public Learnset getMoves() {
            return new Learnset();
        }
    }

    public final class Learnset {
        public Map<Integer, List<MoveTemplate>> getLevelUpMoves() {
            return learnset;
        }
    }

    public final class MoveSet {
        public List<Move> getMoves() {
            return moves;
        }
    }

    public final class Species {
        public class_5250 getTranslatedName() {
            // Builds a literal from the species string, so a null species throws
            // NullPointerException; Cobblemon's species is an object with a translated name.
            return class_2561.method_43470(species);
        }
    }
}
