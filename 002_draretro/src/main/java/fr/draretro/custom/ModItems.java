/*
 * Holds a helper that registers an item under draretro:<name>, with debug logging before and
 * after. registerModItems only writes a debug line.
 */
package fr.draretro.custom;

import fr.draretro.Constants;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {

    /**
     * Any exception from registration is logged with the item name and then rethrown unchanged, so
     * the caller still sees the failure.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        Constants.LOGGER.debug("Registering items: {}", name);
        try {
            class_1792 registeredItem = class_2378.method_10230(class_7923.field_41178, new class_2960("draretro", name), item);
            Constants.LOGGER.debug("Successfully registered items: {}", name);
            return registeredItem;
        } catch (Exception e) {
            Constants.LOGGER.error("Failed to register items: {}", name);
            throw e;
        }
    }

    public static void registerModItems() {
        Constants.LOGGER.debug("Starting items registration for mod: {}", "draretro");
    }
}
