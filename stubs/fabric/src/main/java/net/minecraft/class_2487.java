// Stand-in for Minecraft 1.20.1 (intermediary names): a compound of named values (strings, numbers, UUIDs, lists, compounds).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps values as plain Java objects; unlike Minecraft's NbtCompound, a stored long or boolean
 * reports type 0 to method_10573, getInt gives 0 for a long, and type 99 does not match every
 * number.
 */
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) { values.put(key, value); }
    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public void method_25927(String key, UUID value) { values.put(key, value); }
    public boolean method_25928(String key) { return values.get(key) instanceof UUID; }
    public UUID method_25926(String key) { return (UUID) values.get(key); }
    public void method_10544(String key, long value) { values.put(key, value); }
    public long method_10537(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public void method_10556(String key, boolean value) { values.put(key, value); }
    public boolean method_10577(String key) { return values.get(key) instanceof Boolean b && b; }

    /** Whether the key holds a value of that type: 3 int, 8 string, 9 list, 10 compound, 11 UUID. */
    public boolean method_10573(String key, int type) { return typeOf(values.get(key)) == type; }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public class_2499 method_10554(String key, int type) {
        if (values.get(key) instanceof class_2499 list && list.stream().allMatch(e -> typeOf(e) == type)) {
            return list;
        }
        return new class_2499();
    }

    /** Puts an int, string, UUID, list or compound. */
    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    static int typeOf(Object value) {
        if (value instanceof Integer) return 3;
        if (value instanceof String) return 8;
        if (value instanceof class_2499) return 9;
        if (value instanceof class_2487) return 10;
        if (value instanceof UUID) return 11;
        return 0;
    }

    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.copy() : v instanceof class_2499 l ? l.copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
