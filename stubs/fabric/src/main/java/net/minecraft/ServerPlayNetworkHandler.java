// Stand-in for Minecraft 1.20.1: a player's connection (the type the parts reach through the connection events).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class ServerPlayNetworkHandler {
    public final class_3222 field_14140;
    private final MinecraftServer server;

    ServerPlayNetworkHandler(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    /** Ends the connection: the player leaves the server with that reason. */
    public void method_14367(class_2561 reason) {
        server.disconnect(field_14140, reason);
    }
}
