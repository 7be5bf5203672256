// Stand-in for Minecraft 1.21.1 (Mojang names): the item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    /** Places the block in the air beside the face; one item is spent (none in creative). */
    @Override
    public void useOn(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        BlockPos target = pos.relative(face);
        if (level.getBlockState(target).isAir() && level.setBlockAndUpdate(target, block.defaultBlockState())
                && !player.hasInfiniteMaterials()) {
            player.getItemInHand(hand).shrink(1);
        }
    }
}
