// Stand-in for Minecraft 1.20.1 (intermediary names): the data a block keeps at its position.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private class_1937 world;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
    }

    public void method_5431() { dirty = true; }

    protected void method_11007(class_2487 nbt) { }

    public void method_11014(class_2487 nbt) { }

    public class_2591<?> entityType() { return type; }
    public class_1937 level() { return world; }
    public boolean changed() { return dirty; }
    void attach(class_1937 world) { this.world = world; }

    /** Writes the entity's data as the game saves it. */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }
}
