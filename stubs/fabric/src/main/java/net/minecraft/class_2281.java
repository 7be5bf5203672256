// Stand-in for Minecraft 1.20.1 (intermediary names): a chest block, its block entity from the given type.
package net.minecraft;

import java.util.function.Supplier;

public class class_2281 extends class_2237 {
    private final Supplier<? extends class_2591<? extends class_2595>> entityType;

    public class_2281(class_4970.class_2251 settings, Supplier<? extends class_2591<? extends class_2595>> entityType) {
        super(settings);
        this.entityType = entityType;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return entityType.get().instantiate(pos, state);
    }
}
