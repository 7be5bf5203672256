package fr.draretro.custom.blocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Le coffre d'envoi : un bloc simple, sans comportement propre. Ses propriétés
 * (incassable) viennent de ModBlocks.
 */
public class SenderChest extends Block {
    public SenderChest(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
