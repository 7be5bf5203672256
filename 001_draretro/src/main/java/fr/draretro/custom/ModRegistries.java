package fr.draretro.custom;

import net.neoforged.bus.api.IEventBus;

/**
 * Inscrit sur le bus du mod les registres différés que le mod déclare :
 * blocs, objets, composants de données et onglet créatif.
 */
public final class ModRegistries {

    private ModRegistries() {}

    /** Branche les quatre registres différés sur le bus du mod. */
    public static void register(IEventBus modBus) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModComponents.COMPONENTS.register(modBus);
        ModItemGroups.CREATIVE_TABS.register(modBus);
    }
}
