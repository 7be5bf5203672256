package fr.draretro.custom.blocks.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Le portail vers le monde de survie : un bloc simple, sans comportement propre. Ses propriétés
 * (incassable) viennent de ModBlocks.
 */
public class PortalSurvival extends Block {
    public PortalSurvival(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
