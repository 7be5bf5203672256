/*
 * Adds server commands to a Brigadier dispatcher: region block surveys, container listing, config
 * reload, personal-chest linking, inventory save and drop, teleports between custom and vanilla
 * dimensions, spawn setting, portal deletion and a helmet give. Each register_ method builds one
 * literal with a permission check, a chain of integer or string arguments and an executes lambda
 * that reads those arguments and acts on the source's world or player. Private helpers count
 * blocks in a box, count items in a chest and build the helmet give. State is shared through
 * Constants (spawn positions that setspawn writes and the teleport commands read), Utilities (a
 * per-player JSON record whose personal_chest section setpersonalchest writes and saveinventory
 * and tp_to_survival read) and SchedulerService, which applies game-mode changes three seconds
 * after a teleport. The register methods take effect only when called with the dispatcher; nothing
 * in this class calls them.
 */
package fr.draretro;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.draretro.custom.blocks.block.Teleporter;
import fr.draretro.custom.blocks.entity.TeleporterBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Holds only static members and no fields, so commands share state solely through Constants,
 * Utilities and SchedulerService.
 */
public class CustomCommands {
    /**
     * Retrieves a map of block types and their counts within a specified region in the world.
     *
     * @param world The world in which the region is located.
     * @param start The starting block position of the region.
     * @param end   The ending block position of the region.
     * @return A map containing block types as keys and their counts as values.
     */
    private static Map<class_2248, Integer> getBlocksInRegion(class_3218 world, class_2338 start, class_2338 end) {
        // One entry per distinct block type; merge with Integer::sum inserts 1 the first time a
        // type is seen and adds 1 after that, so the values sum to the number of scanned
        // positions.
        Map<class_2248, Integer> blockCounts = new HashMap<>();

        // Calculate the minimum and maximum coordinates for iteration
        int minX = Math.min(start.method_10263(), end.method_10263());
        // Normalising each axis with min and max lets the two corners be given in either order:
        // start (5, 64, 2) and end (3, 60, 4) scan x 3..5, y 60..64 and z 2..4, which is 3 × 5 × 3
        // = 45 positions.
        int maxX = Math.max(start.method_10263(), end.method_10263());
        int minY = Math.min(start.method_10264(), end.method_10264());
        int maxY = Math.max(start.method_10264(), end.method_10264());
        int minZ = Math.min(start.method_10260(), end.method_10260());
        int maxZ = Math.max(start.method_10260(), end.method_10260());

        // The log shows the normalised bounds, not the corners as the caller passed them.
        Constants.LOGGER.debug("Scanning blocks from ({}, {}, {}) to ({}, {}, {})", minX, minY, minZ, maxX, maxY, maxZ);

        // Iterate through each block within the region
        for (int x = minX; x <= maxX; ++x) {
            for (int y = minY; y <= maxY; ++y) {
                // All three bounds are inclusive, so equal corners still scan exactly one
                // position. The work grows with the product of the three side lengths because each
                // position is read inside this loop on the calling thread.
                for (int z = minZ; z <= maxZ; ++z) {
                    class_2338 pos = new class_2338(x, y, z);
                    // Each position adds to the count of whatever block is there, air included, so
                    // the map never holds a zero count.
                    class_2248 block = world.method_8320(pos).method_26204();

                    // Increment the count of the encountered block type in the map
                    blockCounts.merge(block, 1, Integer::sum);
                }
            }
        }

        // The HashMap has no defined order, so callers that print it list block types in arbitrary
        // order.
        return blockCounts;
    }

    /**
     * Reads a block entity only if it is an instance of class_2595; any other block entity, or
     * none, leaves the map empty. Each non-empty slot adds its stack size (method_7947) to the
     * entry keyed by that stack object. contentlog then prints the map.
     */
    private static Map<class_1799, Integer> getItemsInContainer(class_3218 world, class_2338 pos) {
        Map<class_1799, Integer> itemCounts = new HashMap<>();

        // Get the block entity at the specified position
        class_2586 blockEntity = world.method_8321(pos);

        // Check if the block entity is a chest
        if (blockEntity instanceof class_2595 chest) {
            // Iterate through the inventory slots of the chest
            for (int i = 0; i < chest.method_5439(); ++i) {
                // Slots are visited by index from 0 to method_5439 minus one, so the whole
                // container size is covered; empty slots are filtered out just below.
                class_1799 stack = chest.method_5438(i);

                // Check if the slot is not empty
                if (!stack.method_7960()) {
                    // Update the count for the item in the map
                    itemCounts.put(stack, itemCounts.getOrDefault(stack, 0) + stack.method_7947());
                }
            }
        }

        return itemCounts;
    }



    /**
     * Registers /blockzone with six required integer corner coordinates at permission level 1.
     * There is no shorter form, so omitting any coordinate fails parsing. The executor builds two
     * positions in the source's world and asks getBlocksInRegion for per-type counts. It then
     * sends one feedback line per type, followed by a total.
     */
    public static void register_blockZone(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("blockzone")
                .requires(source -> source.method_9259(1))
                .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                        .then(class_2170.method_9244("y1", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("y2", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                .executes(context -> {
                                                                    // Arguments are looked up by the names given to the
                                                                    // argument nodes above; renaming a node without
                                                                    // changing this string makes the lookup throw when
                                                                    // the command runs.
                                                                    int x1 = IntegerArgumentType.getInteger(context, "x1");
                                                                    int y1 = IntegerArgumentType.getInteger(context, "y1");
                                                                    int z1 = IntegerArgumentType.getInteger(context, "z1");
                                                                    int x2 = IntegerArgumentType.getInteger(context, "x2");
                                                                    int y2 = IntegerArgumentType.getInteger(context, "y2");
                                                                    int z2 = IntegerArgumentType.getInteger(context, "z2");

                                                                    Constants.LOGGER.debug("Executing blockzone command: ({}, {}, {}) to ({}, {}, {})", x1, y1, z1, x2, y2, z2);

                                                                    // The scan uses the command source's world, so the
                                                                    // coordinates refer to the dimension the command was
                                                                    // run in.
                                                                    class_3218 world = context.getSource().method_9225();
                                                                    class_2338 start = new class_2338(x1, y1, z1);
                                                                    class_2338 end = new class_2338(x2, y2, z2);

                                                                    Map<class_2248, Integer> blocks = getBlocksInRegion(world, start, end);

                                                                    if (!blocks.isEmpty()) {
                                                                        // Each block type produces one chat line, sent with
                                                                        // false as the second argument of method_9226, plus
                                                                        // a debug log line with the same text.
                                                                        blocks.forEach((block, count) -> {
                                                                            context.getSource().method_9226(() -> class_2561.method_43470("Block: " + block.method_9518().getString() + ", Count: " + count), false);
                                                                            Constants.LOGGER.debug("[blockzone] Block: {}, Count: {}", block.method_9518().getString(), count);
                                                                        });
                                                                        // The total is the sum of all counts, which equals
                                                                        // the scanned volume; for the 45-position example it
                                                                        // reads "Total blocks: 45". The same sum is computed
                                                                        // again for the log line.
                                                                        context.getSource().method_9226(() -> class_2561.method_43470("Total blocks: " + blocks.values().stream().mapToInt(Integer::intValue).sum()), false);
                                                                        Constants.LOGGER.debug("[blockzone] Total blocks: {}", blocks.values().stream().mapToInt(Integer::intValue).sum());
                                                                    } else {
                                                                        context.getSource().method_9226(() -> class_2561.method_43470("No blocks found in the specified region."), false);
                                                                        Constants.LOGGER.debug("[blockzone] No blocks found in the specified region.");
                                                                    }

                                                                    // Returning 1 reports success to the dispatcher
                                                                    // whichever branch ran.
                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }


    /**
     * Registers /blockzoneplus with the same six-coordinate argument chain and permission level as
     * blockzone. Instead of aggregating counts, it lists every position separately, so a 3 × 5 × 3
     * region sends 45 feedback lines and 45 debug log lines.
     */
    public static void register_block_zone_plus(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("blockzoneplus")
                .requires(source -> source.method_9259(1))
                .then(class_2170.method_9244("x1", IntegerArgumentType.integer())
                        .then(class_2170.method_9244("y1", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z1", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("x2", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("y2", IntegerArgumentType.integer())
                                                        .then(class_2170.method_9244("z2", IntegerArgumentType.integer())
                                                                .executes(context -> {
                                                                    int x1 = IntegerArgumentType.getInteger(context, "x1");
                                                                    int y1 = IntegerArgumentType.getInteger(context, "y1");
                                                                    int z1 = IntegerArgumentType.getInteger(context, "z1");
                                                                    int x2 = IntegerArgumentType.getInteger(context, "x2");
                                                                    int y2 = IntegerArgumentType.getInteger(context, "y2");
                                                                    int z2 = IntegerArgumentType.getInteger(context, "z2");

                                                                    Constants.LOGGER.debug("Executing blockzoneplus command: ({}, {}, {}) to ({}, {}, {})", x1, y1, z1, x2, y2, z2);

                                                                    class_3218 world = context.getSource().method_9225();
                                                                    class_2338 start = new class_2338(x1, y1, z1);
                                                                    class_2338 end = new class_2338(x2, y2, z2);

                                                                    // Bounds are recomputed from start and end on every
                                                                    // loop test, using the same min/max normalisation as
                                                                    // getBlocksInRegion, so corner order again does not
                                                                    // matter.
                                                                    for (int x = Math.min(start.method_10263(), end.method_10263()); x <= Math.max(start.method_10263(), end.method_10263()); x++) {
                                                                        for (int y = Math.min(start.method_10264(), end.method_10264()); y <= Math.max(start.method_10264(), end.method_10264()); y++) {
                                                                            for (int z = Math.min(start.method_10260(), end.method_10260()); z <= Math.max(start.method_10260(), end.method_10260()); z++) {
                                                                                // pos and block are fresh in each iteration, so the
                                                                                // feedback lambda captures the current values. Each
                                                                                // line shows the block's name and the position
                                                                                // string from method_23854.
                                                                                class_2338 pos = new class_2338(x, y, z);
                                                                                class_2248 block = world.method_8320(pos).method_26204();
                                                                                context.getSource().method_9226(() -> class_2561.method_43470("Block: " + block.method_9518().getString() + ", Position: " + pos.method_23854()), false);
                                                                                Constants.LOGGER.debug("[blockzoneplus] Block: {}, Position: {}", block.method_9518().getString(), pos.method_23854());
                                                                            }
                                                                        }
                                                                    }

                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }


    /**
     * Registers /reloadconfig with no arguments at permission level 4. It passes the source's
     * world to Utilities.loadConfigurations and reports success once that call returns; no result
     * from the reload is checked.
     */
    public static void register_reload_config(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("reloadconfig")
                .requires(source -> source.method_9259(4))
                .executes(context -> {
                    // Reload the configuration files
                    Utilities.loadConfigurations(context.getSource().method_9225());
                    // Send feedback to the command source
                    context.getSource().method_9226(() -> class_2561.method_43470("Configuration reloaded."), false);
                    return 1;
                })
        );
    }

    /**
     * Registers /contentlog x y z at permission level 4. The executor reads one container position
     * in the source's world through getItemsInContainer and prints a line per map entry with the
     * stack's name and summed count.
     */
    public static void register_content_log(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("contentlog")
                .requires(source -> source.method_9259(4))
                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            int x = IntegerArgumentType.getInteger(context, "x");
                                            int y = IntegerArgumentType.getInteger(context, "y");
                                            int z = IntegerArgumentType.getInteger(context, "z");

                                            Constants.LOGGER.debug("Executing contentlog command: ({}, {}, {})", x, y, z);

                                            class_3218 world = context.getSource().method_9225();
                                            class_2338 pos = new class_2338(x, y, z);

                                            // An empty map arises both when the position holds no
                                            // class_2595 block entity and when all of the
                                            // container's slots are empty; both cases produce the
                                            // same message.
                                            Map<class_1799, Integer> items = getItemsInContainer(world, pos);

                                            if (!items.isEmpty()) {
                                                // Lines follow HashMap iteration order, not slot
                                                // order.
                                                items.forEach((stack, count) -> {
                                                    context.getSource().method_9226(() -> class_2561.method_43470("Block: " + stack.method_7964().getString() + ", Count: " + count), false);
                                                    Constants.LOGGER.debug("[contentlog] Block: {}, Count: {}", stack.method_7964().getString(), count);
                                                });

                                            } else {
                                                context.getSource().method_9226(() -> class_2561.method_43470("No blocks found in the specified region."), false);
                                                Constants.LOGGER.debug("[contentlog] No blocks found in the specified region.");
                                            }

                                            return 1;
                                        })
                                )
                        )
                )
        );
    }


    /**
     * Registers /setpersonalchest x y z playerName at permission level 4. When the block entity at
     * the position is a TeleporterBlockEntity, it links the player name to that entity. It also
     * records the position in that player's personal-chest section through Utilities, with the
     * flag set to true. saveinventory and tp_to_survival later read that section.
     */
    public static void register_set_personal_chest(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("setpersonalchest")
                        .requires(source -> source.method_9259(4))
                        .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("playerName", StringArgumentType.string())
                                                        .executes(context -> {
                                                            int x = IntegerArgumentType.getInteger(context, "x");
                                                            int y = IntegerArgumentType.getInteger(context, "y");
                                                            int z = IntegerArgumentType.getInteger(context, "z");
                                                            // StringArgumentType.string() accepts a single
                                                            // unquoted word or a quoted phrase, so a name
                                                            // containing characters outside the unquoted set
                                                            // must be quoted.
                                                            String playerName = StringArgumentType.getString(context, "playerName");
                                                            Constants.LOGGER.debug("Executing setpersonalchest command: ({}, {}, {}) for player {}", x, y, z, playerName);
                                                            class_3218 world = context.getSource().method_9225();
                                                            class_2338 pos = new class_2338(x, y, z);
                                                            class_2586 blockEntity = world.method_8321(pos);
                                                            // When the position holds any other block entity, or
                                                            // none, nothing changes and no feedback is sent, yet
                                                            // the command still returns 1.
                                                            if (blockEntity instanceof TeleporterBlockEntity teleporterBlockEntity) {
                                                                // The entity link and the stored section are written
                                                                // in this order, with the same name and coordinates.
                                                                teleporterBlockEntity.setPlayerLinked(playerName);
                                                                Utilities.updatePersonalChestSection(world, playerName, true, x, y, z);
                                                                context.getSource().method_9226(() -> class_2561.method_43470("Personal chest set for player " + playerName), false);
                                                            }
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                        )
        );
    }

    // Saves the sender's inventory into their personal teleporter
    public static void register_save_inventory(CommandDispatcher<class_2168> dispatcher) {
        // Works on the sender as a player: the JSON lookup, the precondition checks and the save
        // all use the name from method_5820. Each failed precondition sends feedback and returns
        // 0.
        dispatcher.register(
                class_2170.method_9247("saveinventory")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {

                            Constants.LOGGER.debug("Executing saveinventory command");

                            class_3218 world = context.getSource().method_9225();
                            // method_44023 yields null when the source is not a player. The assert
                            // guards against that only when assertions are enabled; otherwise the
                            // first use of player fails.
                            class_1657 player = context.getSource().method_44023();
                            assert player != null;
                            Constants.LOGGER.debug("Player: {}", player.method_5820());
                            Constants.LOGGER.debug("world is client ? {}", world.method_8608());
                            Constants.LOGGER.debug("world: {}", world);

                            // readSenderJson returns the stored per-player data for this world;
                            // the lines below create a section for the player if none is found.
                            JsonObject senderData = Utilities.readSenderJson(world);
                            if (senderData.isJsonNull()) {
                                Utilities.AddSenderJsonSection(world, player.method_5820());
                            }

                            // When the player's key is missing, a section is added through
                            // Utilities and the data is read back from storage, because senderData
                            // was read before that write and does not contain it.
                            JsonObject playerData = senderData.getAsJsonObject(player.method_5820());
                            if (playerData == null) {
                                Utilities.AddSenderJsonSection(world, player.method_5820());
                                playerData = Utilities.readSenderJson(world).getAsJsonObject(player.method_5820());
                            }

                            assert playerData != null;
                            // Three preconditions must hold in order: a personal_chest object
                            // exists, its placed flag is true, and its position string parses. The
                            // first two send a message and return 0 when they fail.
                            JsonObject personalChest = playerData.getAsJsonObject("personal_chest");
                            if (personalChest == null) {
                                context.getSource().method_9226(() -> class_2561.method_43470("You have to set a personal chest first."), false);
                                return 0;
                            }

                            if (!personalChest.get("placed").getAsBoolean()) {
                                context.getSource().method_9226(() -> class_2561.method_43470("You have to place your personal chest first."), false);
                                return 0;
                            }

                            // The stored position is three integers separated by a comma and a
                            // space: "10, 64, -3" gives x 10, y 64 and z -3. Any other separator,
                            // or fewer than three parts, makes the parse throw.
                            String[] position = personalChest.get("position").getAsString().split(", ");
                            int x = Integer.parseInt(position[0]);
                            int y = Integer.parseInt(position[1]);
                            int z = Integer.parseInt(position[2]);

                            class_2338 pos = new class_2338(x, y, z);
                            class_2338 pos2 = new class_2338(-16, 104, 33);

                            Constants.LOGGER.debug("Position: {}", pos);
                            Constants.LOGGER.debug("Position2: {}", pos2);


                            // The block at pos decides below whether anything is saved; its block
                            // entity is what receives the items.
                            class_2248 block = world.method_8320(pos).method_26204();
                            class_2248 block2 = world.method_8320(pos2).method_26204();

                            class_2586 blockEntity = world.method_8321(pos);
                            class_2586 blockEntity2 = world.method_8321(pos2);

                            Constants.LOGGER.debug("BlockEntity: {}", blockEntity);
                            Constants.LOGGER.debug("BlockEntity2: {}", blockEntity2);
                            Constants.LOGGER.debug("Block: {}", block);
                            Constants.LOGGER.debug("Block2: {}", block2);

                            // When the block there is not a Teleporter, no items are saved and no
                            // feedback is sent, yet the command returns 1.
                            if (block instanceof Teleporter) {
                                Constants.LOGGER.debug("Block is an instance of Teleporter");

                                if (blockEntity == null) {
                                    Constants.LOGGER.debug("BlockEntity is null");
                                    return 0;
                                } else {
                                    Constants.LOGGER.debug("BlockEntity is not null");
                                    // The cast assumes a Teleporter block carries a
                                    // TeleporterBlockEntity; any other block entity type here
                                    // throws ClassCastException.
                                    TeleporterBlockEntity teleporterBlockEntity = (TeleporterBlockEntity) blockEntity;
                                    // saveItems receives the whole player, so
                                    // TeleporterBlockEntity decides what is taken from the
                                    // inventory and how it is stored.
                                    teleporterBlockEntity.saveItems(player);
                                    Constants.LOGGER.debug("Inventory saved.");

                                }
                            }

                            return 1;
                        })
        );
    }



    /**
     * Registers /dropinventory for a player sender at permission level 4. It draws one random
     * position between Constants.START_COORD and END_COORD through Utilities. It spawns an item
     * entity there for every non-empty stack in two inventory lists and in the first entry of a
     * third list. Then it clears the inventory with method_5448.
     */
    public static void register_drop_inventory(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("dropinventory")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {

                            Constants.LOGGER.debug("Executing dropinventory command");

                            class_3218 world = context.getSource().method_9225();
                            // When the world's field_9236 flag is set, the command does nothing
                            // and returns 0 before the player is even read.
                            if (world.field_9236) return 0;
                            class_1657 player = context.getSource().method_44023();
                            // Only one position is drawn per call, so all stacks land at the same
                            // point rather than being scattered.
                            class_2338 dropPos = Utilities.getRandomBetween2Pos(Constants.START_COORD, Constants.END_COORD);

                            assert player != null;
                            // Empty stacks are skipped, so no item entity is spawned for an empty
                            // slot.
                            for (class_1799 stack : player.method_31548().field_7547) {
                                if (!stack.method_7960()) {
                                    world.method_8649(new class_1542(world, dropPos.method_10263(), dropPos.method_10264(), dropPos.method_10260(), stack));
                                }
                            }
                            for (class_1799 stack : player.method_31548().field_7548) {
                                if (!stack.method_7960()) {
                                    world.method_8649(new class_1542(world, dropPos.method_10263(), dropPos.method_10264(), dropPos.method_10260(), stack));
                                }
                            }
                            // drop the item held in the offhand
                            class_1799 stack = player.method_31548().field_7544.get(0);
                            if (!stack.method_7960()) {
                                // spawn item
                                world.method_8649(new class_1542(world, dropPos.method_10263(), dropPos.method_10264(), dropPos.method_10260(), stack));
                            }

                            // Clearing comes after all spawns so that each stack is handed to an
                            // item entity before the slots are emptied; clearing first would leave
                            // the loops nothing but empty stacks.
                            player.method_31548().method_5448();
                            Constants.LOGGER.debug("Inventory dropped.");

                            return 1;
                        })
        );
    }

    /**
     * Registers /tp_to_besancon at permission level 4, branching on the player's current dimension
     * id. Already in besac_builders:besancon returns 1 at once. From besac_builders:creatif, the
     * player is teleported with true as the last argument. From the three vanilla dimensions, a
     * placed teleporter is required and the last argument is false. Paths that do not return early
     * schedule a game-mode change three seconds later.
     */
    public static void register_tp_to_besancon(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("tp_to_besancon")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            // The spawn is read from Constants each time the command runs, so a
                            // /setspawn in that dimension takes effect on the next use.
                            class_2338 pos = Constants.BESANCON_SPAWN;
                            assert player != null;

                            // The id comes from the registry key of the player's world in
                            // namespace:path form and is compared as an exact string.
                            String originDimension = player.method_5770().method_27983().method_29177().toString();

                            if (originDimension.equals("besac_builders:besancon"))  {
                                return 1;
                            }
                            else if (originDimension.equals("besac_builders:creatif"))  {
                                Utilities.teleportPlayerToDimension(player, "besac_builders:besancon", pos, true);
                            }
                            else if (originDimension.equals("minecraft:overworld") || originDimension.equals("minecraft:the_nether") || originDimension.equals("minecraft:the_end")) {
                                // Without a placed teleporter, the player's game mode is set and
                                // the command returns 0, with no teleport and nothing scheduled.
                                if (!Utilities.havePlacedTeleporter(player)) {
                                    player.method_7336(class_1934.field_9215);
                                    return 0;
                                }
                                Utilities.teleportPlayerToDimension(player, "besac_builders:besancon", pos, false);
                            }
                            // The delayed change runs later on SchedulerService and holds the
                            // player object captured here. It is also reached when the dimension
                            // matched none of the branches, in which case no teleport happened.
                            SchedulerService.schedule(() -> player.method_7336(class_1934.field_9216), 3L, TimeUnit.SECONDS);

                            return 1;
                        })
        );
    }

    /**
     * Registers /tp_to_creative at permission level 4, mirroring tp_to_besancon with the two
     * custom dimensions swapped. Already in besac_builders:creatif returns 1. From
     * besac_builders:besancon or a vanilla dimension, the player is teleported to
     * Constants.CREATIVE_SPAWN with false as the last argument. Vanilla origins first need a
     * placed teleporter. A different game mode is then scheduled three seconds later.
     */
    public static void register_tp_to_creative(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("tp_to_creative")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            class_2338 pos = Constants.CREATIVE_SPAWN;
                            assert player != null;

                            String originDimension = player.method_5770().method_27983().method_29177().toString();

                            if (originDimension.equals("besac_builders:creatif"))  {
                                return 1;
                            }
                            else if (originDimension.equals("besac_builders:besancon"))  {
                                Utilities.teleportPlayerToDimension(player, "besac_builders:creatif", pos, false);
                            }
                            else if (originDimension.equals("minecraft:overworld") || originDimension.equals("minecraft:the_nether") || originDimension.equals("minecraft:the_end")) {
                                if (!Utilities.havePlacedTeleporter(player)) {
                                    // Unlike tp_to_besancon, a missing teleporter also sends the
                                    // player a message asking them to place a teleporter first,
                                    // passing true to method_7353, before the game mode is set and
                                    // 0 is returned.
                                    player.method_7353(class_2561.method_30163("Tu doit d'abord poser un t\u00e9l\u00e9porteur"), true);
                                    player.method_7336(class_1934.field_9215);
                                    return 0;
                                }
                                Utilities.teleportPlayerToDimension(player, "besac_builders:creatif", pos, false);
                            }
                            SchedulerService.schedule(() -> player.method_7336(class_1934.field_9220), 3L, TimeUnit.SECONDS);
                            return 1;
                        })
        );
    }

    /**
     * Registers /tp_to_survival at permission level 4. It reads the player's personal_chest
     * position from the stored JSON. From either custom dimension, it teleports the player to
     * minecraft:overworld at the position method_10084 gives for that chest. A player already in a
     * vanilla dimension gets 1 and no change.
     */
    public static void register_tp_to_survival(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("tp_to_survival")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {

                            class_3218 world = context.getSource().method_9225();
                            class_3222 player = context.getSource().method_44023();

                            JsonObject senderData = Utilities.readSenderJson(world);

                            assert player != null;
                            if (senderData.isJsonNull()) {
                                Utilities.AddSenderJsonSection(world, player.method_5820());
                            }

                            JsonObject jsonObject = senderData.getAsJsonObject(player.method_5820());
                            if (jsonObject == null) {
                                Utilities.AddSenderJsonSection(world, player.method_5820());
                                jsonObject = Utilities.readSenderJson(world).getAsJsonObject(player.method_5820());
                            }

                            assert jsonObject != null;
                            // This lookup runs before the dimension check, so it needs a
                            // personal_chest object with a position string even when the player is
                            // already in a vanilla dimension and the command then returns early.
                            class_2338 pos = Utilities.parseBlockPos(jsonObject.get("personal_chest").getAsJsonObject().get("position").getAsString());

                            String originDimension = player.method_5770().method_27983().method_29177().toString();

                            if (originDimension.equals("minecraft:overworld") || originDimension.equals("minecraft:the_nether") || originDimension.equals("minecraft:the_end")) {
                                return 1;
                            }
                            else if (originDimension.equals("besac_builders:besancon"))  {
                                // The last teleport argument depends on the origin: false from
                                // besac_builders:besancon, true from besac_builders:creatif.
                                Utilities.teleportPlayerToDimension(player, "minecraft:overworld", pos.method_10084(), false);
                            }
                            else if (originDimension.equals("besac_builders:creatif"))  {
                                Utilities.teleportPlayerToDimension(player, "minecraft:overworld", pos.method_10084(), true);
                            }
                            // Scheduled on every path that reaches here, including an origin
                            // dimension that none of the branches matched.
                            SchedulerService.schedule(() -> player.method_7336(class_1934.field_9215), 3L, TimeUnit.SECONDS);
                            return 1;
                        })
        );
    }

    /**
     * Registers /setspawn at permission level 4. The sender's current block position becomes the
     * spawn for the dimension they stand in. It is stored both in memory, in the Constants field
     * the tp commands read, and through Utilities.updateSpawnServerConf with the position's string
     * form.
     */
    public static void register_set_spawn(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("setspawn")
                        .requires(source -> source.method_9259(4))
                        .executes(context -> {
                            class_1657 player = context.getSource().method_44023();
                            assert player != null;
                            class_2338 pos = player.method_24515();
                            String dimension = player.method_5770().method_27983().method_29177().toString();

                            // Only the two custom dimension ids are handled; in any other
                            // dimension nothing is stored, but "Spawn set." is still sent.
                            if (dimension.equals("besac_builders:besancon")) {
                                Constants.BESANCON_SPAWN = pos;
                                Utilities.updateSpawnServerConf(Constants.SPAWN_DIMENSION_HANDLER.BESANCON, pos.method_23854());
                            }
                            else if (dimension.equals("besac_builders:creatif")) {
                                Constants.CREATIVE_SPAWN = pos;
                                Utilities.updateSpawnServerConf(Constants.SPAWN_DIMENSION_HANDLER.CREATIVE, pos.method_23854());
                            }
                            context.getSource().method_9226(() -> class_2561.method_43470("Spawn set."), false);
                            return 1;
                        })
        );
    }

    /**
     * Registers /deleteportals target_dimension portals at permission level 4. The portals string
     * lists numbers and inclusive ranges separated by a comma and a space. These are expanded into
     * one list and handed, with the world and the dimension name, to Utilities.deletePortals.
     */
    public static void register_delete_portals(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("deleteportals")
                        .requires(source -> source.method_9259(4))
                        .then(class_2170.method_9244("target_dimension", StringArgumentType.string())
                                .then(class_2170.method_9244("portals", StringArgumentType.string())
                                        .executes(context -> {
                                            String targetDimension = StringArgumentType.getString(context, "target_dimension");
                                            // Because the argument uses
                                            // StringArgumentType.string(), a list containing
                                            // spaces or commas must be quoted, e.g. "1-3, 7",
                                            // which splits into "1-3" and "7".
                                            String[] portalsString = StringArgumentType.getString(context, "portals").split(", ");
                                            class_3218 world = context.getSource().method_9225();

                                            ArrayList<Integer> portalNumbers = new ArrayList<>();

                                            for (String portalString : portalsString) {
                                                // A part containing a dash is a range: "1-3" adds 1,
                                                // 2 and 3, so "1-3, 7" gives [1, 2, 3, 7]. When the
                                                // first number is larger, as in "5-2", the loop adds
                                                // nothing.
                                                if (portalString.contains("-")) {
                                                    // Handle ranges
                                                    String[] range = portalString.split("-");
                                                    int start = Integer.parseInt(range[0]);
                                                    int end = Integer.parseInt(range[1]);
                                                    for (int i = start; i <= end; i++) {
                                                        portalNumbers.add(i);
                                                    }
                                                } else {
                                                    // Parts are not deduplicated, so "2, 1-3" yields [2,
                                                    // 1, 2, 3]. A part that is not an integer throws
                                                    // NumberFormatException and stops the command before
                                                    // any deletion.
                                                    portalNumbers.add(Integer.parseInt(portalString));
                                                }
                                                Constants.LOGGER.debug(portalString);
                                                Constants.LOGGER.debug(String.valueOf(portalNumbers));
                                            }

                                            Constants.LOGGER.debug("\n{}", portalNumbers);

                                            // Deletion runs once, with the full list, after every
                                            // part has parsed.
                                            Utilities.deletePortals(world, portalNumbers, targetDimension);
                                            return 1;
                                        })
                                )
                        )
        );
    }


    /**
     * Registers /give_besac_helmet zone [player] at permission level 4. With only the zone, the
     * helmet goes to the sender, which must be a player. With the player argument, a single-entity
     * selector from class_2186, it goes to the selected entity. Both paths build the item through
     * giveHelmetToPlayer.
     */
    public static void register_give_besac_helmet(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("give_besac_helmet")
                        .requires(source -> source.method_9259(4))  // Ensure only players with OP level 4 can use this command
                        .then(class_2170.method_9244("zone", StringArgumentType.string())  // Zone as the only required argument
                                .executes(context -> {
                                    String zone = StringArgumentType.getString(context, "zone");  // Retrieve the zone argument

                                    // Retrieve the sender (this is the default target when no player is specified)
                                    class_3222 player = context.getSource().method_44023();
                                    assert player != null;

                                    // Give the helmet to the command sender
                                    giveHelmetToPlayer(context.getSource(), zone, player);
                                    return 1;  // Return success
                                })
                                .then(class_2170.method_9244("player", class_2186.method_9305())  // Optional player argument
                                        .executes(context -> {
                                            String zone = StringArgumentType.getString(context, "zone");  // Retrieve the zone argument
                                            // method_9315 resolves the selector to one entity of
                                            // any type, and the name passed on is whatever that
                                            // entity's method_5477 returns.
                                            class_1297 player = class_2186.method_9315(context, "player");
                                            giveHelmetToPlayer(context.getSource(), zone, player);
                                            return 1;  // Return success
                                        })
                                )
                        )
        );
    }

    // Helper method to give the helmet to the player
    private static void giveHelmetToPlayer(class_2168 source, String zone, class_1297 player) {
        // The server's command manager (method_3734) runs the built give command with the original
        // source, so it executes with that source's permission level and position.
        MinecraftServer server = source.method_9211();
        // The target is named in the give command by this string, so the give command's own target
        // parsing decides who actually receives the helmet.
        String playerName = player.method_5477().getString();

        // Build a give command for a named, dyed leather helmet showing the zone in its lore
        String command = String.format(
                "give %s leather_helmet{display:{Name:'{\"text\":\"Casque de chantier\",\"color\":\"yellow\",\"bold\":true,\"italic\":false}',Lore:['{\"text\":\"Zone de construction : [%s]\",\"color\":\"gray\",\"italic\":true,\"underlined\":false}'],color:16772608}} 1",
                playerName, zone
        );

        // Execute the command
        server.method_3734().method_44252(source, command);
    }



}
