// Stand-in for Minecraft 1.20.1 (intermediary names): a chest's block entity, 27 slots.
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

    protected class_2595(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public class_2595(class_2338 pos, class_2680 state) {
        this(class_2591.CHEST, pos, state);
    }

    @Override public int method_5439() { return items.size(); }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); method_5431(); }
    @Override public void method_5448() { items.clear(); }
    /**
     * Always true in this stub, unlike Minecraft, which also requires the chest to still be in
     * place and the player within reach.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }

    @Override
    protected void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        class_1262.method_5426(nbt, items);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        items.clear();
        class_1262.method_5429(nbt, items);
    }
}
