/*
 * Registers one BlockItem with default item properties for each of the five blocks in ModBlocks,
 * on a draretro item register, so the blocks exist as stacks and can be placed.
 */
package fr.draretro.custom;

import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    private ModItems() {}

    /**
     * Each item takes the id of its block holder, for example draretro:teleporter.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("draretro");

    public static final DeferredItem<BlockItem> TELEPORTER =
            ITEMS.registerSimpleBlockItem(ModBlocks.TELEPORTER);

    public static final DeferredItem<BlockItem> SENDER_CHEST =
            ITEMS.registerSimpleBlockItem(ModBlocks.SENDER_CHEST);

    public static final DeferredItem<BlockItem> PORTAL_BESANCON =
            ITEMS.registerSimpleBlockItem(ModBlocks.PORTAL_BESANCON);

    public static final DeferredItem<BlockItem> PORTAL_CREATIVE =
            ITEMS.registerSimpleBlockItem(ModBlocks.PORTAL_CREATIVE);

    public static final DeferredItem<BlockItem> PORTAL_SURVIVAL =
            ITEMS.registerSimpleBlockItem(ModBlocks.PORTAL_SURVIVAL);

}
