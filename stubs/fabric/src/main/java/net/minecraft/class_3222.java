// Stand-in for Minecraft 1.20.1 (intermediary names): a player on the server, with a game mode and a connection.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final ServerPlayNetworkHandler field_13987;
    private final MinecraftServer server;
    private class_1934 gameMode = class_1934.field_9215;
    private int opLevel;
    /** Why the player left (null while connected). */
    private class_2561 disconnectReason;

    /** An offline-mode player: the UUID comes from the name. */
    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.field_13987 = new ServerPlayNetworkHandler(server, this);
    }

    @Override public MinecraftServer method_5682() { return server; }

    public class_3218 method_51469() { return (class_3218) method_5770(); }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        return true;
    }

    public class_1934 gameMode() { return gameMode; }

    public boolean method_14239() { return disconnectReason != null; }

    public class_2561 disconnectReason() { return disconnectReason; }

    public void markDisconnected(class_2561 reason) { disconnectReason = reason; }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        moveTo(world, x, y, z, yaw, pitch);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        super.method_7353(message, overlay);
        // Also printed to standard output in this stub; Minecraft sends the message to the
        // player's client.
        System.out.println("[to " + method_5477().getString() + "] " + message.getString());
    }

    public void setOpLevel(int opLevel) { this.opLevel = opLevel; }
    /**
     * Only what setOpLevel set, 0 until then; Minecraft takes the level from the server's operator
     * list.
     */
    @Override protected int permissionLevel() { return opLevel; }
}
