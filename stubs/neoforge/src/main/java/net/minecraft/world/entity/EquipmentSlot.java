// Stand-in for Minecraft 1.21.1 (Mojang names): the hand and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(false, 0), OFFHAND(false, 1), FEET(true, 0), LEGS(true, 1), CHEST(true, 2), HEAD(true, 3);

    private final boolean armor;
    private final int index;

    EquipmentSlot(boolean armor, int index) {
        this.armor = armor;
        this.index = index;
    }

    /** The index among hands, or among armour slots (feet 0 to head 3). */
    public int getIndex() {
        return index;
    }
}
