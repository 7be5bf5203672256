/*
 * Implements a full-cube teleporter block that each player may have only one of, tracked per
 * player in a sender JSON file through Utilities. Placement requires a server player in one of the
 * three vanilla dimensions. It reads or creates the player's section and refuses a second block
 * while the stored entry says one is placed. On first placement it records the position, links the
 * block entity to the player's name and runs the setpersonalchest command. Stepping on the block
 * restores the linked player's items through the block entity. Breaking marks the entry as not
 * placed and drops the block item, and using the block does nothing.
 */
package fr.draretro.custom.blocks.block;

import com.google.gson.JsonObject;

import fr.draretro.Constants;
import fr.draretro.Utilities;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.entity.TeleporterBlockEntity;

import java.util.Objects;

import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class Teleporter extends class_2237 implements class_2343 {
    /**
     * A full 16x16x16 cube in block pixel units, returned as the outline shape.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public Teleporter(class_4970.class_2251 settings) {
        super(settings);
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
        class_2586 blockEntity = world.method_8321(pos);

        if (entity instanceof class_1657 player){
            assert blockEntity != null;
            // Only the player whose name matches the stored linked name gets items back; other
            // players and entities go straight to the parent handling.
            if (Objects.equals(entity.method_5477().getString(), ((TeleporterBlockEntity)blockEntity).getPlayerLinked()) && blockEntity instanceof TeleporterBlockEntity) {

                ((TeleporterBlockEntity) blockEntity).restoreItems(player);
            }
        }
        super.method_9591(world, pos, state, entity);
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        String originDimension = world.method_27983().method_29177().toString();
        // Every step below needs a server player, because the JSON file and the server commands
        // are reached through the server world.
        if (placer instanceof class_3222 player) {
            if (world.field_9236) {
                Constants.LOGGER.debug("You can't place this blocks, you are on the client side");
                return;
            }

            if (world instanceof class_3218 serverWorld) {

                // Outside the three vanilla dimensions the block is broken with drops, and nothing
                // is written to the JSON.
                if (!originDimension.equals("minecraft:overworld") && !originDimension.equals("minecraft:the_nether") && !originDimension.equals("minecraft:the_end")) {
                    world.method_22352(pos, true);
                    Constants.LOGGER.debug("You can't place this blocks in this dimension");
                    return;
                }

                String playerName = player.method_5820();
                MinecraftServer server = serverWorld.method_8503();
                JsonObject senderData = Utilities.readSenderJson(world);


                if (senderData.isJsonNull()) {
                    Utilities.AddSenderJsonSection(world, player.method_5820());
                }

                // A missing section is created and the file is read again, so playerData belongs
                // to the same object that updateSenderJson later writes back.
                JsonObject playerData = senderData.getAsJsonObject(playerName);
                if (playerData == null) {
                    Utilities.AddSenderJsonSection(world, playerName);
                    senderData = Utilities.readSenderJson(world);
                    playerData = senderData.getAsJsonObject(playerName);
                }
                JsonObject personalChest = playerData.getAsJsonObject("personal_chest");


                // A player can only have one teleporter placed at a time
                if (personalChest != null && personalChest.get("placed").getAsBoolean()) {
                    // The stored position string is parsed back so the tellraw message can show
                    // the existing teleporter's coordinates.
                    class_2338 chestPos = Utilities.parseBlockPos(personalChest.get("position").getAsString());
                    server.method_3734().method_44252(
                            Objects.requireNonNull(world.method_8503()).method_3739(),
                            "/tellraw " + playerName + " [\"\",{\"text\":\"Téléporteur déjà placé en \",\"color\":\"gold\"},{\"text\":\"" + chestPos.method_10263() + "\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"gold\"},{\"text\":\"" + chestPos.method_10264() + "\",\"color\":\"aqua\"},{\"text\":\"/\",\"color\":\"gold\"},{\"text\":\"" + chestPos.method_10260() + "\",\"color\":\"green\"}]");
                    // The new block is removed without drops and one teleporter item is dropped in
                    // its place, so the player gets the item back.
                    world.method_8650(pos, false);
                    method_9577(world, pos, new class_1799(ModBlocks.TELEPORTER));
                    return;
                } else if (personalChest == null) {
                    personalChest = new JsonObject();
                    personalChest.addProperty("placed", true);
                    // Stores the position as a short string, the same field that the branch above
                    // parses on later placements.
                    personalChest.addProperty("position", pos.method_23854());
                    playerData.add("personal_chest", personalChest);
                    // Writes the whole sender object, including the entry just added to
                    // playerData, back through Utilities.
                    Utilities.updateSenderJson(world, senderData);
                    class_2586 blockEntity = world.method_8321(pos);
                    if (blockEntity instanceof TeleporterBlockEntity teleporterBlockEntity) {
                        teleporterBlockEntity.setPlayerLinked(playerName);
                    }

                }
                // Runs through the server's command manager with the server command source,
                // passing the block coordinates and the player's name.
                Objects.requireNonNull(world.method_8503()).method_3734().method_44252(
                        world.method_8503().method_3739(),
                        "/setpersonalchest " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " " + playerName);

                Objects.requireNonNull(world.method_8503()).method_3734().method_44252(
                        world.method_8503().method_3739(),
                        "/tellraw " + playerName + " [\"\",{\"text\":\"Téléporteur placé en \",\"color\":\"gold\"},{\"text\":\"" + pos.method_10263() + "\",\"color\":\"yellow\"},{\"text\":\"/\",\"color\":\"gold\"},{\"text\":\"" + pos.method_10264() + "\",\"color\":\"aqua\"},{\"text\":\"/\",\"color\":\"gold\"},{\"text\":\"" + pos.method_10260() + "\",\"color\":\"green\"}]");

                // The parent placement logic runs only on this successful path, never after a
                // refusal above.
                super.method_9567(world, pos, state, placer, itemStack);
            } else {
                Constants.LOGGER.debug("You can't place this blocks, you are not on a server world");
            }
        } else {
            Constants.LOGGER.debug("You can't place this blocks, you are not a player");

        }
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Returns PASS, so the block itself takes no action when used.
        return class_1269.field_5811;

    }

    /**
     * Marks the linked player's entry as not placed at this position and drops a teleporter item
     * before the parent handling runs.
     */
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);
        assert blockEntity != null;
        Utilities.updatePersonalChestSection(world, ((TeleporterBlockEntity)blockEntity).getPlayerLinked(), false, pos.method_10263(), pos.method_10264(), pos.method_10260());
        method_9577(world, pos, new class_1799(ModBlocks.TELEPORTER));
        super.method_9576(world, pos, state, player);
    }

    public void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);
        assert blockEntity != null;
        // Breaking is refused only when a link exists and names someone else; an empty linked name
        // lets any player break the block.
        if (!Objects.equals(player.method_5477().getString(), ((TeleporterBlockEntity)blockEntity).getPlayerLinked()) && !Objects.equals(((TeleporterBlockEntity)blockEntity).getPlayerLinked(), "")){
            Constants.LOGGER.debug("You can't break this blocks! he is linked to {}", ((TeleporterBlockEntity)blockEntity).getPlayerLinked());
        }
        else {
            Constants.LOGGER.debug("player is linked");
            // Drops each non-empty stack and then clears the inventory, so the state-replacement
            // handler below has nothing left to spill.
            for (class_1799 stack : ((TeleporterBlockEntity) blockEntity).getInventory()) {
                if (!stack.method_7960()) {
                    class_2248.method_9577(world, pos, stack);
                }
            }
            ((TeleporterBlockEntity) blockEntity).method_5448();
            Utilities.updatePersonalChestSection(world, ((TeleporterBlockEntity)blockEntity).getPlayerLinked(), false, pos.method_10263(), pos.method_10264(), pos.method_10260());
            method_9577(world, pos, new class_1799(ModBlocks.TELEPORTER));
            // Breaks the block with drops disabled, so the block item comes only from the explicit
            // drop above.
            world.method_22352(pos, false);

        }
        // The parent call runs in both branches, whether the break was refused or allowed.
        super.method_9606(state, world, pos, player);
    }

    @Nullable
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new TeleporterBlockEntity(pos, state);
    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only replacement by a different block spills the inventory and calls the parent; a state
        // change of this same block keeps the items.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof TeleporterBlockEntity teleporterBlockEntity) {
                class_1264.method_5451(world, pos, teleporterBlockEntity);
            }
            super.method_9536(state, world, pos, newState, moved);
        }
    }


}
