/*
 * Registers two block entity types under the draretro namespace, each built with Fabric's builder
 * and bound to one block from ModBlocks. The work sits in the static initializer, so it runs when
 * the class is first used; registerBlockEntities only logs, and calling it is what triggers that
 * initialization.
 */
package fr.draretro.custom;

import fr.draretro.Constants;
import fr.draretro.custom.blocks.entity.SenderChestBlockEntity;
import fr.draretro.custom.blocks.entity.TeleporterBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlockEntities {

    public static final class_2591<TeleporterBlockEntity> TELEPORTER_BLOCK_ENTITY;

    public static final class_2591<SenderChestBlockEntity> SENDER_CHEST_BLOCK_ENTITY;

    static {
        // Reading ModBlocks.TELEPORTER here initializes ModBlocks first if it has not run yet, so
        // the block exists before its block entity type is built.
        TELEPORTER_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, new class_2960("draretro", "teleporter_be"), FabricBlockEntityTypeBuilder.create(TeleporterBlockEntity::new, ModBlocks.TELEPORTER).build());
        SENDER_CHEST_BLOCK_ENTITY = class_2378.method_10230(class_7923.field_41181, new class_2960("draretro", "sender_chest_be"), FabricBlockEntityTypeBuilder.create(SenderChestBlockEntity::new, ModBlocks.SENDER_CHEST).build());
    }

    public static void registerBlockEntities() {
        Constants.LOGGER.debug("Registering block blocks entities for mod: {}", "draretro");
    }
}
