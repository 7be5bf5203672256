// Stand-in for Minecraft 1.20.1 (intermediary names): a player's inventory: 36 main slots, 4 armour (feet to head), 1 offhand.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    /** The hotbar slot in the main hand. */
    public int selectedSlot;

    private List<class_1799> listOf(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private int indexOf(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    public boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) {
            if (!method_5438(i).method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override public int method_5439() { return 41; }
    @Override public class_1799 method_5438(int slot) { return listOf(slot).get(indexOf(slot)); }
    @Override public void method_5447(int slot, class_1799 stack) { listOf(slot).set(indexOf(slot), stack); }

    @Override
    public void method_5448() {
        field_7547.clear();
        field_7548.clear();
        field_7544.clear();
    }

    /**
     * Always true here; Minecraft refuses a removed owner or a player more than eight blocks away.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    /**
     * Empty here; Minecraft bumps the inventory's change count.
     */
    @Override public void method_5431() { }
}
