// Stand-in for Minecraft 1.20.1 (intermediary names): a list of values inside a compound.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<Object> {
    public String method_10608(int index) { return get(index) instanceof String s ? s : ""; }

    public class_2499 copy() {
        class_2499 copy = new class_2499();
        forEach(v -> copy.add(v instanceof class_2487 c ? c.copy() : v));
        return copy;
    }
}
