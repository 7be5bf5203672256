// Stand-in for Minecraft 1.20.1 (intermediary names): a block entity type, making entities for its blocks.
package net.minecraft;

import java.util.Set;
import java.util.function.BiFunction;

public class class_2591<T extends class_2586> {
    /** The game's chest entity type. */
    public static final class_2591<class_2595> CHEST = new class_2591<>(class_2595::new, Set.of());

    private final BiFunction<class_2338, class_2680, ? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(BiFunction<class_2338, class_2680, ? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public T instantiate(class_2338 pos, class_2680 state) { return factory.apply(pos, state); }

    public Set<class_2248> blocks() { return blocks; }
}
