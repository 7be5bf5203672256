/*
 * Takes a player's items off them and keeps them in a 41-slot block inventory, then can hand them
 * back later. saveItems copies the 36 main slots, four armor pieces and the offhand stack into the
 * block and empties those slots on the player. restoreItems moves stored stacks back, but only
 * when the player's inventory is empty. getInventory and getItems return the same list, so the
 * ImplementedInventory defaults work on this storage. The list is written to and read from NBT
 * along with the linked player name and UUID.
 */
package fr.draretro.custom.blocks.entity;

import fr.draretro.Constants;
import fr.draretro.custom.ModBlockEntities;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class TeleporterBlockEntity extends class_2586 implements ImplementedInventory 
{
    /**
     * The 41 slots are the 36 main slots (0–35) followed by the five extra slots fixed below, and
     * every slot starts as the empty stack.
     */
    private final class_2371<class_1799> inventory = class_2371.method_10213(41, class_1799.field_8037);
    private String playerLinked = "";
    private UUID playerUUID;

    /**
     * These indices come after the main slots. The player's armor list maps index 0 to 36 up
     * through index 3 to 39, and offhand index 0 maps to 40.
     */
    private static final int ARMOR_BOOTS_SLOT = 36;
    private static final int ARMOR_LEGS_SLOT = 37;
    private static final int ARMOR_CHEST_SLOT = 38;
    private static final int ARMOR_HEAD_SLOT = 39;
    private static final int OFFHAND_SLOT = 40;

    public TeleporterBlockEntity(class_2338 pos, class_2680 state) 
    {
        super(ModBlockEntities.TELEPORTER_BLOCK_ENTITY, pos, state);
    }

    public class_2371<class_1799> getInventory() 
    {
        return this.inventory;
    }

    public String getPlayerLinked() 
    {
        return this.playerLinked;
    }

    @Override
    public int method_5439() 
    {
        return ImplementedInventory.super.method_5439();
    }

    @Override
    public class_1799 method_5438(int slot) 
    {
        return ImplementedInventory.super.method_5438(slot);
    }

    public void setPlayerLinked(String playerLinked) 
    {
        this.playerLinked = playerLinked;
    }

    /**
     * Returns the same list object as getInventory, so a change made through either one is seen by
     * the inventory defaults and by saving.
     */
    @Override
    public class_2371<class_1799> getItems() 
    {
        return this.inventory;
    }

    @Override
    protected void method_11007(class_2487 nbt) 
    {
        super.method_11007(nbt);
        // Stored stacks are written first, and loading reads back the same keys.
        class_1262.method_5426(nbt, this.inventory);
        nbt.method_10582("playerLinked", this.playerLinked);
        // The UUID key is written only when set, so a later load leaves playerUUID unchanged when
        // the key is absent.
        if (this.playerUUID != null) {
            nbt.method_25927("playerUUID", this.playerUUID);
        }
    }

    @Override
    public void method_11014(class_2487 nbt) 
    {
        super.method_11014(nbt);
        class_1262.method_5429(nbt, this.inventory);
        this.playerLinked = nbt.method_10558("playerLinked");
        if (nbt.method_25928("playerUUID")) {
            this.playerUUID = nbt.method_25926("playerUUID");
        }
    }

    @Override
    public void method_5448() 
    {
        ImplementedInventory.super.method_5448();
    }

    @Override
    public void method_5447(int slot, class_1799 stack) 
    {
        ImplementedInventory.super.method_5447(slot, stack);
    }

    @Override
    public boolean method_5443(class_1657 player) 
    {
        return ImplementedInventory.super.method_5443(player);
    }

    public void saveItems(class_1657 player) 
    {
        Constants.LOGGER.debug("Saving items from player inventory to blocks entity");

        // An empty player inventory counts as already saved. A second call therefore does not
        // overwrite the stored stacks with empty ones.
        if (player.method_31548().method_5442()) // If the player's inventory is empty
        {
            Constants.LOGGER.debug("already saved");
            return;
        }

        class_1661 playerInventory = player.method_31548();

        // Saves normal inventory slots
        for (int i = 0; i < this.inventory.size() - 5; i++)
        {
            Constants.LOGGER.debug("Saving items {} from slot {}", playerInventory.method_5438(i).method_7909().method_7876(), i);
            this.inventory.set(i, playerInventory.method_5438(i).method_7972());
            playerInventory.method_5447(i, class_1799.field_8037);
        }

        // Saves armor and offhand slot
        this.inventory.set(ARMOR_BOOTS_SLOT, playerInventory.field_7548.get(0).method_7972());
        playerInventory.field_7548.set(0, class_1799.field_8037);
        this.inventory.set(ARMOR_LEGS_SLOT, playerInventory.field_7548.get(1).method_7972());
        playerInventory.field_7548.set(1, class_1799.field_8037);
        this.inventory.set(ARMOR_CHEST_SLOT, playerInventory.field_7548.get(2).method_7972());
        playerInventory.field_7548.set(2, class_1799.field_8037);
        this.inventory.set(ARMOR_HEAD_SLOT, playerInventory.field_7548.get(3).method_7972());
        playerInventory.field_7548.set(3, class_1799.field_8037);
        this.inventory.set(OFFHAND_SLOT, playerInventory.field_7544.get(0).method_7972());
        playerInventory.field_7544.set(0, class_1799.field_8037);

        // Marks the block entity as changed so the moved stacks are saved with it.
        method_5431();
    }

    public void restoreItems(class_1657 player) 
    {
        class_1661 playerInventory = player.method_31548();

        // Items come back only into an empty inventory. If the player holds anything, nothing
        // moves and the block keeps its stacks.
        if (playerInventory.method_5442()) // If the player's inventory is empty
        {
            for (int i = 0; i < this.inventory.size() - 5; i++)
            {
                // Empty stored slots are skipped so they don't overwrite the player's slot. Each
                // restored slot is then cleared in the block so its items cannot be handed out
                // twice.
                if (!this.inventory.get(i).method_7960()) 
                {
                    playerInventory.method_5447(i, this.inventory.get(i).method_7972());
                    this.inventory.set(i, class_1799.field_8037);
                }
            }

            if (!this.inventory.get(ARMOR_BOOTS_SLOT).method_7960())
            {
                playerInventory.field_7548.set(0, this.inventory.get(ARMOR_BOOTS_SLOT).method_7972());
                this.inventory.set(ARMOR_BOOTS_SLOT, class_1799.field_8037);
            }

            if (!this.inventory.get(ARMOR_LEGS_SLOT).method_7960())
            {
                playerInventory.field_7548.set(1, this.inventory.get(ARMOR_LEGS_SLOT).method_7972());
                this.inventory.set(ARMOR_LEGS_SLOT, class_1799.field_8037);
            }

            if (!this.inventory.get(ARMOR_CHEST_SLOT).method_7960())
            {
                playerInventory.field_7548.set(2, this.inventory.get(ARMOR_CHEST_SLOT).method_7972());
                this.inventory.set(ARMOR_CHEST_SLOT, class_1799.field_8037);
            }

            if (!this.inventory.get(ARMOR_HEAD_SLOT).method_7960())
            {
                playerInventory.field_7548.set(3, this.inventory.get(ARMOR_HEAD_SLOT).method_7972());
                this.inventory.set(ARMOR_HEAD_SLOT, class_1799.field_8037);
            }

            if (!this.inventory.get(OFFHAND_SLOT).method_7960())
            {
                playerInventory.field_7544.set(0, this.inventory.get(OFFHAND_SLOT).method_7972());
                this.inventory.set(OFFHAND_SLOT, class_1799.field_8037);
            }
        }

        // This runs even when nothing was restored.
        method_5431();
    }

    public UUID getPlayerUUID() 
    {
        return this.playerUUID;
    }

    public void setPlayerUUID(UUID playerUUID) 
    {
        this.playerUUID = playerUUID;
    }
}
