// Stand-in for Minecraft 1.20.1 (intermediary names): a stack lying in a level as an entity.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, UUID.randomUUID());
        this.stack = stack;
        moveTo(world, x, y, z, 0, 0);
    }

    public class_1799 stack() { return stack; }

    @Override public class_2561 method_5477() { return stack.method_7964(); }
}
