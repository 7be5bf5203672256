/*
 * Registers one creative tab, draretro:draretro, whose title comes from the translation key
 * itemgroup.draretro. Its icon is the teleporter, and it lists the teleporter and sender chest.
 * registerItemGroups only logs; calling it runs the static initializer.
 */
package fr.draretro.custom;

import fr.draretro.Constants;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroups {
    public static final class_1761 DRARETRO_GROUP;

    static {
        // The icon is given as a lambda, so its stack is built whenever the builder calls it, not
        // at this line.
        DRARETRO_GROUP = class_2378.method_10230(class_7923.field_44687, new class_2960("draretro", "draretro"), FabricItemGroup.builder().method_47321(class_2561.method_43471("itemgroup.draretro")).method_47320(() -> new class_1799(ModBlocks.TELEPORTER)).method_47317((displayContext, entries) -> {
            entries.method_45421(ModBlocks.TELEPORTER.method_8389());
            entries.method_45421(ModBlocks.SENDER_CHEST.method_8389());
        }).method_47324());
    }

    public static void registerItemGroups() {
        Constants.LOGGER.debug("Registering items groups for mod: {}", "draretro");
    }

}
