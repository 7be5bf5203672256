/*
 * Creates the mod's five blocks in the static initializer and registers each one together with a
 * block item of the same id. The teleporter and sender chest share one settings chain. The three
 * portals share another that also disables collision, and they differ only in map colour.
 * registerModBlocks only logs; calling it loads the class, so every registration runs exactly
 * once, at that first use.
 */
package fr.draretro.custom;

import fr.draretro.Constants;
import fr.draretro.custom.blocks.block.PortalBesancon;
import fr.draretro.custom.blocks.block.PortalCreative;
import fr.draretro.custom.blocks.block.PortalSurvival;
import fr.draretro.custom.blocks.block.SenderChest;
import fr.draretro.custom.blocks.block.Teleporter;

import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_7923;

public class ModBlocks {
    public static final class_2248 TELEPORTER;
    public static final class_2248 SENDER_CHEST;

    public static final class_2248 PORTAL_BESANCON;

    public static final class_2248 PORTAL_CREATIVE;

    public static final class_2248 PORTAL_SURVIVAL;

    /**
     * Registers the item first and the block second, both under draretro:<name>, and returns the
     * block so the static fields can hold it. The block item wraps the same block object that is
     * registered afterwards.
     */
    private static class_2248 registerBlock(final String name, final class_2248 block) {
        registerBlockItem(name, block);

        return class_2378.method_10230(class_7923.field_41175, new class_2960("draretro", name), block);
    }

    /**
     * The item gets default Fabric item settings, so none of these block items has a custom stack
     * size or group.
     */
    private static class_1792 registerBlockItem(final String name, final class_2248 block) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("draretro", name), new class_1747(block, new FabricItemSettings()));
    }

    static {
        // Hardness -1 makes the block impossible to mine, and the 3600000 blast resistance keeps
        // explosions from removing it; all five blocks use these values.
        TELEPORTER = registerBlock("teleporter", new Teleporter(FabricBlockSettings.copyOf(class_2246.field_10540).strength(-1, 3600000).nonOpaque().mapColor(class_3620.field_15985)));
        SENDER_CHEST = registerBlock("sender_chest", new SenderChest(FabricBlockSettings.copyOf(class_2246.field_10540).strength(-1, 3600000).nonOpaque().mapColor(class_3620.field_15985)));
        // Portal settings start from a different base block than the two blocks above, then add
        // noCollision and nonOpaque; each portal then sets its own map colour.
        PORTAL_BESANCON = registerBlock("portal_besancon", new PortalBesancon(FabricBlockSettings.copyOf(class_2246.field_10033).noCollision().nonOpaque().strength(-1, 3600000).mapColor(class_3620.field_15986)));
        PORTAL_CREATIVE = registerBlock("portal_creative", new PortalCreative(FabricBlockSettings.copyOf(class_2246.field_10033).noCollision().nonOpaque().strength(-1, 3600000).mapColor(class_3620.field_15999)));
        PORTAL_SURVIVAL = registerBlock("portal_survival", new PortalSurvival(FabricBlockSettings.copyOf(class_2246.field_10033).noCollision().nonOpaque().strength(-1, 3600000).mapColor(class_3620.field_16016)));
    }

    public static void registerModBlocks() {
        Constants.LOGGER.debug("Registering block blocks for mod: {}", "draretro");
    }
}
