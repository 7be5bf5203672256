// Stand-in for Minecraft 1.21.1 (Mojang names): a piece of armour; using it puts it on.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties properties) {
        super(properties);
        this.slot = slot;
    }

    /** Swaps the stack in hand with what the player wears in this item's slot. */
    @Override
    public void use(Level level, Player player, InteractionHand hand) {
        ItemStack inHand = player.getItemInHand(hand);
        ItemStack worn = player.getItemBySlot(slot);
        player.setItemSlot(slot, inHand);
        player.setItemInHand(hand, worn);
    }
}
