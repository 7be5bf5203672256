// Stand-in for Minecraft 1.20.1 (intermediary names): a registry of ids and values, in registration order.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final class_2960 defaultId;

    /** A registry answering unknown ids with the value of defaultId (null for none). */
    public class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        synchronized (registry) {
            if (registry.byId.containsKey(id)) {
                throw new IllegalStateException("Already registered: " + id);
            }
            registry.byId.put(id, value);
            registry.ids.put(value, id);
        }
        return value;
    }

    public synchronized T method_10223(class_2960 id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /** The id a value was registered under, or null. */
    public synchronized class_2960 idOf(T value) { return ids.get(value); }

    public synchronized Collection<T> values() { return byId.values(); }
}
