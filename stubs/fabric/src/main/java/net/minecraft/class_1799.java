// Stand-in for Minecraft 1.20.1 (intermediary names): a stack of items with an optional tag.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Objects;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_2248 block) { this(block.method_8389(), 1); }
    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        // Gives the stored item even at count zero; Minecraft gives air for every empty stack.
        return item != null ? item : class_7923.field_41178.method_10223(new class_2960("minecraft", "air"));
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0 || item == class_2246.field_10124.method_8389();
    }

    public int method_7947() { return method_7960() ? 0 : count; }
    public void setCount(int count) { this.count = count; }

    public boolean method_7985() { return nbt != null; }
    public class_2487 method_7969() { return nbt; }
    public void setNbt(class_2487 nbt) { this.nbt = nbt; }

    /** The custom name of display.Name (a JSON text), else the item's name. */
    public class_2561 method_7964() {
        if (nbt != null && nbt.method_10562("display").method_10573("Name", 8)) {
            String json = nbt.method_10562("display").method_10558("Name");
            try {
                JsonElement name = JsonParser.parseString(json);
                // Keeps only an object's top-level text here; Minecraft keeps the whole parsed
                // text.
                return class_2561.method_43470(name.isJsonObject() ? name.getAsJsonObject().get("text").getAsString() : name.getAsString());
            } catch (RuntimeException e) {
                // Bad JSON becomes the literal name here; Minecraft removes Name and uses the
                // item's name.
                return class_2561.method_43470(json);
            }
        }
        return method_7909().method_7848();
    }

    public class_1799 method_7972() {
        if (method_7960()) {
            return field_8037;
        }
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    /** Same item, count and tag (two empty stacks are equal). */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) {
            return a.method_7960() && b.method_7960();
        }
        return a.item == b.item && a.count == b.count && Objects.equals(a.nbt, b.nbt);
    }

    class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10582("id", String.valueOf(class_7923.field_41178.idOf(method_7909())));
        tag.put("Count", count);
        if (nbt != null) {
            tag.put("tag", nbt.copy());
        }
        return tag;
    }

    static class_1799 load(class_2487 tag) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(tag.method_10558("id"))), tag.getInt("Count"));
        if (tag.method_10573("tag", 10)) {
            stack.nbt = tag.method_10562("tag").copy();
        }
        return stack;
    }

    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.idOf(method_7909()); }
}
