// Stand-in for Minecraft 1.20.1 (intermediary names): writes and reads an inventory's stacks under "Items".
package net.minecraft;

import java.util.List;

public final class class_1262 {
    private class_1262() { }

    public static class_2487 method_5426(class_2487 nbt, List<class_1799> stacks) {
        class_2499 items = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (!stack.method_7960()) {
                class_2487 item = stack.save();
                item.put("Slot", i);
                items.add(item);
            }
        }
        nbt.put("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, List<class_1799> stacks) {
        for (Object element : nbt.method_10554("Items", 10)) {
            class_2487 item = (class_2487) element;
            // The slot is read as an int here; Minecraft writes it as a byte and reads it back
            // masked to 0..255.
            int slot = item.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.load(item));
            }
        }
    }
}
