// Stand-in for Minecraft 1.20.1 (intermediary names): armour slots, each with its index in the armour list.
package net.minecraft;

public enum class_1304 {
    FEET(0), LEGS(1), CHEST(2), field_6169(3);

    public final int armorIndex;

    class_1304(int armorIndex) {
        this.armorIndex = armorIndex;
    }
}
