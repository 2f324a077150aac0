package standin;

import com.cobblemon.mod.common.api.moves.BenchedMove;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.summary.Summary;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSlotWidget;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.moves.MoveSwapScreen;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.io.File;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * The game's part, once, to watch the mod work: started with the mixin agent, in the game folder
 * as working directory. Leaves newmove.png there and the save in config/.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        ElementalType electric = new ElementalType(0xF8D030);
        ElementalType normal = new ElementalType(0xA8A878);
        MoveTemplate quickAttack = new MoveTemplate("quickattack", "Quick Attack", normal);
        MoveTemplate thunderbolt = new MoveTemplate("thunderbolt", "Thunderbolt", electric);
        Pokemon pikachu = new Pokemon("Pikachu", 10);
        pikachu.moves.add(new Move(new MoveTemplate("thundershock", "Thunder Shock", electric)));
        pikachu.learnset.put(11, List.of(quickAttack));
        pikachu.learnset.put(12, List.of(thunderbolt));
        Pokemon eevee = new Pokemon("Eevee", 8);
        eevee.moves.add(new Move(new MoveTemplate("tackle", "Tackle", normal)));
        List<Pokemon> party = CobblemonClient.INSTANCE.getStorage().getParty().getSlots();
        party.set(0, pikachu);
        party.set(1, eevee);

        class_310 client = Game.start();
        Game.join();
        Game.tick(10);
        pikachu.level = 12;
        pikachu.benched.add(new BenchedMove(quickAttack));
        pikachu.benched.add(new BenchedMove(thunderbolt));
        eevee.benched.add(new BenchedMove(new MoveTemplate("swift", "Swift", normal)));
        Game.tick(10);
        Game.type("/lastmove");

        Summary summary = new Summary(pikachu);
        client.field_1755 = summary;
        class_332 graphics = new class_332(480, 192);
        graphics.method_51448().method_22905(3, 3, 1);
        new MoveSlotWidget(16, 8, pikachu, new Move(thunderbolt)).renderWidget(graphics, 0, 0, 0);
        new MoveSwapScreen(summary, thunderbolt).render(graphics, 26, 40, 100);
        ImageIO.write(graphics.image, "png", new File("newmove.png"));
        client.field_1755 = null;
        Game.tick(1);
        Game.leave();
    }
}
