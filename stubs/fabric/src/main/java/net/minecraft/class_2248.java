// Stand-in for Minecraft 1.20.1 (intermediary names): a block type, with the hooks the host calls.
package net.minecraft;

/**
 * A block type whose hooks do nothing by default, with one emittedPower value in place of
 * Minecraft's per-side weak and strong redstone power.
 */
public class class_2248 extends class_4970 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build();
        this.defaultState = field_10647.method_11664();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }

    protected final void method_9590(class_2680 state) { this.defaultState = state; }

    public final class_2680 defaultState() { return defaultState; }

    /** The block's item, or air for a block without one. */
    public class_1792 method_8389() {
        return item != null ? item : class_7923.field_41178.method_10223(new class_2960("minecraft", "air"));
    }

    String translationKey() {
        class_2960 id = class_7923.field_41175.idOf(this);
        return id == null ? "block.unregistered" : "block." + id.namespace() + "." + id.path();
    }

    public class_2561 method_9518() { return class_2561.method_43471(translationKey()); }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    /** Drops the stack as an item entity at the centre of the block. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (!world.field_9236 && !stack.method_7960()) {
            // Places the item at the exact centre, where Minecraft adds a small random offset and
            // velocity and also checks the doTileDrops game rule.
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
        }
    }

    /** Power given to the neighbours (0 to 15). */
    public int emittedPower(class_2680 state) { return 0; }

    // Hooks the host calls.
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) { }
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) { }
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { }
    public void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) { }
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) { }
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) { }
    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 fromPos, boolean notify) { }
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { }

    @Override public String toString() { return "Block{" + class_7923.field_41175.idOf(this) + "}"; }
}
