/*
 * Implements a chest owned by one player that, on a rising redstone edge, reports its contents to
 * the server and starts a five-minute cooldown. On placement, the placer's UUID and name are
 * stored in the SenderChestBlockEntity. That owner can break the chest only while the ON_COOLDOWN
 * state property is false. When a neighbor update sees power turn on, the code tallies items by
 * display name, passes the position to Utilities.fill_chest, clears the inventory, logs and
 * broadcasts a message, and stores the next allowed send time. Scheduled ticks re-arm themselves
 * every 20 ticks; they emit Overworld particles while that time lies ahead and reset ON_COOLDOWN
 * once it has passed.
 */
package fr.draretro.custom.blocks.block;

import fr.draretro.Constants;
import fr.draretro.Utilities;
import fr.draretro.custom.ModBlockEntities;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.entity.SenderChestBlockEntity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.class_1264;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class SenderChest extends class_2281 {
    /**
     * Block-state flag that is true while the send cooldown runs; it blocks breaking and is
     * cleared by the scheduled tick once the stored next-send date has passed.
     */
    public static final class_2746 ON_COOLDOWN = class_2746.method_11825("on_cooldown");

    public SenderChest(class_4970.class_2251 settings) {
        super(settings, () -> ModBlockEntities.SENDER_CHEST_BLOCK_ENTITY);
        // The default state starts off cooldown, so a freshly placed chest can be broken by its
        // owner at once.
        this.method_9590(this.field_10647.method_11664().method_11657(ON_COOLDOWN, false));
    }

    /**
     * ON_COOLDOWN must be registered alongside the parent chest properties; otherwise every with()
     * call on it in this class would fail at run time.
     */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        builder.method_11667(ON_COOLDOWN);
    }

    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SenderChestBlockEntity(pos, state);
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        String originDimension = world.method_27983().method_29177().toString();

        // Only the three vanilla dimension ids are accepted; anywhere else the block is broken
        // with drops, and placement stops before any owner is stored.
        if (!originDimension.equals("minecraft:overworld") && !originDimension.equals("minecraft:the_nether") && !originDimension.equals("minecraft:the_end")) {
            Constants.LOGGER.debug("You can't place this blocks in this dimension");
            world.method_22352(pos, true);
            return;
        }

        super.method_9567(world, pos, state, placer, itemStack);

        class_2586 blockEntity = world.method_8321(pos);
        // The UUID is what the break check and the owner notice use; the name is kept only for
        // messages and logs.
        if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity) {
            UUID id = placer.method_5667();
            String name = placer.method_5477().getString();
            senderChestBlockEntity.setPlayerId(id);
            senderChestBlockEntity.setPlayerLinked(name);

        }
    }

    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);

        if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity) {
            // Spills the stored items at the position and refreshes comparators before the parent
            // break handling runs.
            class_1264.method_5451(world, pos, senderChestBlockEntity);
            world.method_8455(pos, this);
        }
        super.method_9576(world, pos, state, player);
    }

    public void method_9606(class_2680 state, class_1937 world, class_2338 pos, class_1657 player) {
        class_2586 blockEntity = world.method_8321(pos);

        if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity) {
            // Only the owner may break the chest, and only while it is not on cooldown
            if (Objects.equals(player.method_5667(),senderChestBlockEntity.getPlayerId()) && state.method_11654(ON_COOLDOWN) == Boolean.FALSE) {
                Constants.LOGGER.debug("cooldown : {}", state.method_11654(ON_COOLDOWN));
                // Drops one sender chest item, then breaks the block with drops disabled, so the
                // chest item comes only from this line.
                method_9577(world, pos, new class_1799(ModBlocks.SENDER_CHEST));
                world.method_22352(pos, false);
                super.method_9606(state, world, pos, player);
            }
            else {
                Constants.LOGGER.debug("You can't break this blocks! It is linked to {}", senderChestBlockEntity.getPlayerLinked());
            }
        }

    }

    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Only a change to a different block empties the inventory; a state change of this same
        // block, such as toggling ON_COOLDOWN, keeps the contents and skips the parent call.
        if (state.method_26204() != newState.method_26204()) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity){
                class_1264.method_5451(world, pos, senderChestBlockEntity);
                world.method_8455(pos, this);
            }

            super.method_9536(state, world, pos, newState, moved);
        }

    }

    public void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 block, class_2338 fromPos, boolean notify) {
        super.method_9612(state, world, pos, block, fromPos, notify);

        // Runs only on the server side, so clients never change the entity's state or broadcast
        // anything.
        if (!world.field_9236) {
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity) {
                boolean powered = world.method_49803(pos);
                Date now = new Date();


                // Reacts only to a rising edge: the entity's stored powered flag stops a held
                // signal from sending again on every later neighbor update.
                if (powered && !senderChestBlockEntity.isPowered()) {

                    Constants.LOGGER.debug("sender powered");
                    // A null date means nothing has been sent yet; otherwise the current time must
                    // be strictly after the stored date.
                    if (senderChestBlockEntity.getNextSentDate() == null || now.after(senderChestBlockEntity.getNextSentDate())) {
                        Map<String, Integer> itemCounts = new HashMap<>();
                        for (int i = 0; i < senderChestBlockEntity.method_5439(); i++) {
                            class_1799 stack = senderChestBlockEntity.method_5438(i);
                            if (!stack.method_7960()) {
                                String itemName = stack.method_7909().method_7848().getString();
                                // Stacks with the same display name are merged; for example,
                                // stacks of 32 and 16 stone become one entry with a count of 48.
                                itemCounts.put(itemName, itemCounts.getOrDefault(itemName, 0) + stack.method_7947());
                            }
                        }

                        if (!itemCounts.isEmpty()) {

                            StringBuilder message = new StringBuilder(senderChestBlockEntity.getPlayerLinked() + " a envoyé au serveur: ");
                            itemCounts.forEach((itemName, count) -> {
                                message.append("x").append(count).append(" ").append(itemName).append(", ");

                                Utilities.fill_chest(pos, Objects.requireNonNull(world.method_8503()).method_3734(), world.method_8503().method_3739());

                                senderChestBlockEntity.method_5448();
                            });


                            if (!message.isEmpty()) {
                                // Removes the trailing comma and space, so a message ending "x48
                                // Stone, " ends as "x48 Stone".
                                message.setLength(message.length() - 2);
                            }

                            Utilities.writeInSender_log_json(world, message.toString());

                            Objects.requireNonNull(world.method_8503()).method_3760().method_43514(class_2561.method_43470(message.toString()), false);
                        }


                        // The flag, the next-send date and ON_COOLDOWN are set even when the chest
                        // was empty, so an empty pulse still starts the cooldown.
                        senderChestBlockEntity.setPowered(true);
                        // 1000 * 60 * 5 = 300000 ms, which is five minutes after now.
                        senderChestBlockEntity.setNextSentDate(new Date(now.getTime() + 1000 * 60 * 5)); // Par exemple, délai de 5 minutes



                        // The owner is looked up by UUID and is told only when online, because the
                        // lookup returns null for an absent player.
                        class_1657 player = Objects.requireNonNull(world.method_8503()).method_3760().method_14602(senderChestBlockEntity.getPlayerId());
                        if (player != null) {
                            player.method_7353(class_2561.method_30163("Prochain envoie possible dans 5 minutes"), false);
                        }
                        // Flag 2 sends the new state to clients without notifying neighbors.
                        world.method_8652(pos, state.method_11657(ON_COOLDOWN, true), 2);
                    }
                } else if (!powered && senderChestBlockEntity.isPowered()) {
                    // A falling edge only clears the flag, which lets the next rising edge send
                    // again.
                    senderChestBlockEntity.setPowered(false);
                }

                // Every handled neighbor update also schedules a tick, which starts the
                // once-per-second cooldown loop.
                scheduleTick(world, pos, senderChestBlockEntity);
            }
        }
    }


    /**
     * On each call, schedules the next tick 20 ticks ahead. Then it either shows the cooldown with
     * particles or clears ON_COOLDOWN once the date is null or reached. When clearing, it reads
     * the current state from the world so that the chest's other properties are kept.
     */
    private void scheduleTick(class_1937 world, class_2338 pos, SenderChestBlockEntity senderChestBlockEntity) {
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_39279(pos, this, 20); // Planifie un tick après 20 ticks (1 seconde)
            Date now = new Date();

            if (senderChestBlockEntity.getNextSentDate() != null && now.before(senderChestBlockEntity.getNextSentDate())) {
                // Particles appear only in the Overworld, although the cooldown runs in every
                // allowed dimension.
                if (world.method_27983() == class_1937.field_25179) {
                    serverWorld.method_14199(class_2398.field_17430, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 5, 0.25, 0.25, 0.25, 0.01);
                }

            } else {
                world.method_8652(pos, world.method_8320(pos).method_11657(ON_COOLDOWN, false), 2);
            }
        }
    }


    /**
     * Each scheduled tick calls scheduleTick again, so the check repeats every second for as long
     * as the block entity is present.
     */
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        class_2586 blockEntity = world.method_8321(pos);
        if (blockEntity instanceof SenderChestBlockEntity senderChestBlockEntity) {
            scheduleTick(world, pos, senderChestBlockEntity);
        }
    }

    /**
     * The block is rendered through its block model.
     */
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }


}
