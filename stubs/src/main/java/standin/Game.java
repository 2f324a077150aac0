package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7157;
import net.minecraft.class_746;

/**
 * Stand-in for Fabric Loader's start and for the game's part (see ../shared/host.md): starts each
 * mod named in a fabric.mod.json on the class path, then ticks, joins and leaves a world and
 * types commands. The mixins are applied before, by {@link MixinAgent}.
 */
public final class Game {
    private static CommandDispatcher<FabricClientCommandSource> commands;

    /** Each fabric.mod.json on the class path. */
    static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        return mods;
    }

    /**
     * A new start: creates the client, creates each class under entrypoints.client and calls its
     * onInitializeClient(), then fires the command registration once.
     */
    public static class_310 start() throws Exception {
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientPlayConnectionEvents.JOIN.clear();
        ClientPlayConnectionEvents.DISCONNECT.clear();
        ClientCommandRegistrationCallback.EVENT.clear();
        class_310.instance = new class_310();
        for (JsonObject mod : mods()) {
            // Only entrypoints.client entries written as class names run; Fabric Loader also runs
            // main entrypoints first and accepts object entries with an adapter.
            for (var entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance())
                        .onInitializeClient();
            }
        }
        commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157());
        return class_310.instance;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(class_310.instance);
    }

    public static void join() {
        class_310.instance.field_1724 = new class_746();
        // Passes no packet sender, unlike Fabric, which passes one.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), null, class_310.instance);
    }

    public static void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_634(), class_310.instance);
        class_310.instance.field_1724 = null;
    }

    /** Types a command such as "/lastmove" and returns its result. */
    public static int type(String command) {
        return commands.execute(command);
    }
}
