// Stand-in for Minecraft 1.21.1 (Mojang names): a named block state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The first one is the value of a block's first state. */
    public abstract List<T> getPossibleValues();

    @Override
    public String toString() {
        return name;
    }
}
