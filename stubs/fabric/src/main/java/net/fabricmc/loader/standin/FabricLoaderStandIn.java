// Stand-in for Fabric Loader: bootstraps the game's content, then constructs each mod's main entrypoints and calls onInitialize (once per JVM).
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.server.MinecraftServer;

public final class FabricLoaderStandIn {
    private static boolean loaded;

    private FabricLoaderStandIn() { }

    public static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        class_2246.field_10124.method_8389();
        class_1802.field_8267.method_8389();
        for (JsonObject mod : MixinAgent.mods()) {
            if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has("main")) {
                continue;
            }
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create the entrypoint " + name + " of " + mod.get("id"), e);
                }
            }
        }
    }

    /** Loads the mods and starts a server whose level folder is "world" inside runDirectory. */
    public static MinecraftServer startServer(Path runDirectory) {
        loadMods();
        MinecraftServer server = new MinecraftServer(runDirectory);
        server.start();
        return server;
    }
}
