// Stand-in for Minecraft 1.20.1 (intermediary names): a level on the server, running scheduled block ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long dueTick) { }

    private final List<ScheduledTick> scheduled = new ArrayList<>();
    private final class_5819 random = new class_5819();
    private long time;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key, false);
    }

    public synchronized void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduled.add(new ScheduledTick(pos, block, time + delay));
    }

    /** Sends particles to the players of this level; returns how many players were sent them. */
    public int method_14199(ParticleEffect particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return (int) method_8503().method_3760().players().stream().filter(p -> p.method_5770() == this).count();
    }

    /** One game tick: the block ticks now due run, each if its block is still there. */
    public void tick() {
        List<ScheduledTick> due = new ArrayList<>();
        synchronized (this) {
            time++;
            scheduled.removeIf(t -> t.dueTick() <= time && due.add(t));
        }
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos());
            if (state.method_26204() == t.block()) {
                t.block().method_9588(state, this, t.pos(), random);
            }
        }
    }
}
