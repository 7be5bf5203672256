/*
 * A plain block whose only traits are the properties ModBlocks passes in.
 */
package fr.draretro.custom.blocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Teleporter extends Block {
    public Teleporter(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
