// Stand-in for Minecraft 1.20.1 (intermediary names): an item type.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    public class_1792 method_8389() { return this; }

    /** "item.<namespace>.<path>" from the id the item is registered under. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.idOf(this);
        return id == null ? "item.unregistered" : "item." + id.namespace() + "." + id.path();
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }

    public int method_7882() { return maxCount; }

    public static class class_1793 {
        int maxCount = 64;

        public class_1793 maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }
}
