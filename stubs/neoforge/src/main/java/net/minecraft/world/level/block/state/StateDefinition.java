// Stand-in for Minecraft 1.21.1 (Mojang names): the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final S first;
    private final List<Property<?>> properties;

    private StateDefinition(S first, List<Property<?>> properties) {
        this.first = first;
        this.properties = properties;
    }

    /** The state with each property at its first possible value. */
    public S any() {
        return first;
    }

    public static final class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
            // Builds only the first state, not every combination of values as Minecraft does, so
            // other states come only from setValue.
            return new StateDefinition<>(factory.apply(owner, values), List.copyOf(properties));
        }
    }
}
