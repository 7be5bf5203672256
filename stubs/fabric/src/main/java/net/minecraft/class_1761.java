// Stand-in for Minecraft 1.20.1 (intermediary names): a creative item group, its entries collected on demand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final EntryCollector collector;

    private class_1761(Builder builder) {
        this.displayName = builder.displayName;
        this.icon = builder.icon;
        this.collector = builder.collector;
    }

    public class_2561 displayName() { return displayName; }
    /**
     * Calls the supplier each time; Minecraft makes the icon once.
     */
    public class_1799 icon() { return icon.get(); }

    public List<class_1799> entries() {
        List<class_1799> stacks = new ArrayList<>();
        // Rebuilt with an empty context per call; Minecraft keeps entries from its last update.
        collector.accept(new DisplayContext(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    public static class DisplayContext { }

    public interface Entries {
        void method_45421(class_1792 item);
    }

    public interface EntryCollector {
        void accept(DisplayContext context, Entries entries);
    }

    public static class Builder {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private EntryCollector collector = (context, entries) -> { };

        public Builder method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        public Builder method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public Builder method_47317(EntryCollector collector) { this.collector = collector; return this; }
        public class_1761 method_47324() { return new class_1761(this); }
    }
}
