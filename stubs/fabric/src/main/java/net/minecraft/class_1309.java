// Stand-in for Minecraft 1.20.1 (intermediary names): a living entity, with equipment.
package net.minecraft;

import java.util.UUID;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1937 world, UUID uuid) {
        super(world, uuid);
    }

    public abstract class_1799 method_6118(class_1304 slot);

    public abstract void method_5673(class_1304 slot, class_1799 stack);

    /** No status effects exist in the stand-in, so there is never one to clear. */
    public boolean method_6012() { return false; }
}
