// Stand-in for Minecraft 1.20.1 (intermediary names): the properties of a block and its default state.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689<O, S> {
    private final S defaultState;

    private class_2689(S defaultState) {
        this.defaultState = defaultState;
    }

    public S method_11664() { return defaultState; }

    public static class class_2690<O, S> {
        private final O owner;
        private final Map<class_2746, Boolean> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2746... added) {
            for (class_2746 property : added) {
                properties.put(property, Boolean.FALSE);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public class_2689<O, S> build() {
            // Builds only the default state; Minecraft builds one state for every combination of
            // property values.
            return new class_2689<>((S) new class_2680((class_2248) owner, properties));
        }
    }
}
