// Stand-in for Minecraft 1.21.1 (Mojang names): flint and steel, which sets fire to the air beside a block face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) {
        super(properties);
    }

    /** Fire in the air block beside the face, with the sound; the lighter wears by one. Nothing when that block is not air. */
    @Override
    public void useOn(Level level, Player player, InteractionHand hand, BlockPos pos, Direction face) {
        BlockPos target = pos.relative(face);
        if (level.getBlockState(target).isAir() && level.setBlockAndUpdate(target, Blocks.FIRE.defaultBlockState())) {
            level.playSound(player, target, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1f, 1f);
            player.getItemInHand(hand).hurtAndBreak(1, player,
                    hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
    }
}
