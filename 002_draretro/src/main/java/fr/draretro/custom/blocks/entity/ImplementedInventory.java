/*
 * Implements the class_1263 methods as defaults over the single list that getItems returns, so an
 * implementer supplies only that list. The slot count is the list's size, reads and writes go to
 * the entry at the slot index, method_5448 clears the list, and method_5443 accepts any player.
 */
package fr.draretro.custom.blocks.entity;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * An inventory over the list returned by getItems(): one slot per list entry.
 */
public interface ImplementedInventory extends class_1263 {

    class_2371<class_1799> getItems();

    @Override
    default int method_5439() {
        return getItems().size();
    }

    @Override
    default class_1799 method_5438(int slot) {
        return getItems().get(slot);
    }

    @Override
    default void method_5447(int slot, class_1799 stack) {
        getItems().set(slot, stack);
    }

    @Override
    default void method_5448() {
        getItems().clear();
    }

    @Override
    default boolean method_5443(class_1657 player) {
        return true;
    }
}
