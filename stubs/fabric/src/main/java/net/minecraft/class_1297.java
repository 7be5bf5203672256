// Stand-in for Minecraft 1.20.1 (intermediary names): an entity in a level.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private final UUID uuid;
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected class_1297(class_1937 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public abstract class_2561 method_5477();

    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public String method_5820() { return method_5477().getString(); }

    public class_1937 method_5770() { return world; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    /**
     * Always zero here; Minecraft returns the entity's velocity.
     */
    public class_243 method_18798() { return new class_243(0, 0, 0); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }

    /** The command source of this entity, with the permission level it has. */
    public class_2168 method_5671() {
        // Only a server player goes in as the source's entity here, without position; Minecraft's
        // source carries any entity and its position.
        return new class_2168(method_5682(), (class_3218) world, this instanceof class_3222 p ? p : null, permissionLevel(), method_5477().getString());
    }

    protected int permissionLevel() { return 0; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** Moves the entity (to another level when world differs). */
    public void moveTo(class_1937 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
