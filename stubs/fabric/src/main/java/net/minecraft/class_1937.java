// Stand-in for Minecraft 1.20.1 (intermediary names): a level: block states (air by default), block entities, entities.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final class_5321<class_1937> field_25179 = key("minecraft:overworld");

    public final boolean field_9236;
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** Entities spawned in the level (item entities and the like), in order. */
    public final List<class_1297> entities = new CopyOnWriteArrayList<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, boolean isClient) {
        this.server = server;
        this.key = key;
        this.field_9236 = isClient;
    }

    public static class_5321<class_1937> key(String id) {
        return class_5321.method_29179(class_5321.method_29180(new class_2960("minecraft", "dimension")), new class_2960(id));
    }

    public class_5321<class_1937> method_27983() { return key; }
    public MinecraftServer method_8503() { return server; }
    public boolean method_8608() { return field_9236; }

    @Override
    public synchronized class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.defaultState());
    }

    @Override
    public synchronized class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    synchronized void removeBlockEntity(class_2338 pos) { blockEntities.remove(pos); }

    /**
     * Sets the state: the old block's replaced hook runs, a new block entity is made for a new block
     * that carries one, and with flag 1 the neighbours get their update hook.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old;
        synchronized (this) {
            old = method_8320(pos);
            if (old.equals(state)) {
                return false;
            }
            if (state.method_26204() == class_2246.field_10124) {
                states.remove(pos);
            } else {
                states.put(pos, state);
            }
        }
        old.method_26204().method_9536(old, this, pos, state, false);
        if (state.method_26204() instanceof class_2343 provider && method_8321(pos) == null) {
            class_2586 entity = provider.method_10123(pos, state);
            if (entity != null) {
                entity.attach(this);
                synchronized (this) {
                    blockEntities.put(pos, entity);
                }
            }
        }
        if ((flags & 1) != 0) {
            for (Direction side : Direction.values()) {
                class_2338 next = pos.method_10093(side);
                class_2680 nextState = method_8320(next);
                nextState.method_26204().method_9612(nextState, this, next, state.method_26204(), pos, false);
            }
        }
        return true;
    }

    /** Breaks the block; with drop, its item falls where it stood. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        class_2680 state = method_8320(pos);
        if (state.method_26204() == class_2246.field_10124) {
            return false;
        }
        if (drop) {
            class_2248.method_9577(this, pos, new class_1799(state.method_26204()));
        }
        return method_8652(pos, class_2246.field_10124.defaultState(), 3);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.defaultState(), 3);
    }

    /** No comparators exist in the stand-in: nothing reads this update. */
    public void method_8455(class_2338 pos, class_2248 block) { }

    /** Whether a neighbour (a powered lever, a pressed button) gives power to pos. */
    public boolean method_49803(class_2338 pos) {
        for (Direction side : Direction.values()) {
            class_2680 next = method_8320(pos.method_10093(side));
            if (next.method_26204().emittedPower(next) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Adds the entity; an item entity is shown on the console. */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        if (entity instanceof class_1542 item) {
            server.consoleOutput("[item] " + item.stack() + " at " + item.getX() + " " + item.getY() + " " + item.getZ() + " in " + key.method_29177());
        }
        return true;
    }

    /** Particles are drawn by clients only: a server level shows none. */
    public void method_8406(ParticleEffect particle, double x, double y, double z, double dx, double dy, double dz) { }

    @Override public String toString() { return "Level[" + key.method_29177() + "]"; }
}
