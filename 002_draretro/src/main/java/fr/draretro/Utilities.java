package fr.draretro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.apache.commons.io.FileUtils;

/**
 * Static helpers for item delivery into the receiving area, sender.json and portal JSON
 * bookkeeping, server.conf loading and teleports. Every file path comes from getDraretroFilePath.
 */
public class Utilities {

    /**
     * Formats the item name to be lowercase and replace spaces with underscores.
     *
     * @param itemName The name of the item to format.
     * @return The formatted item name.
     */
    private static String formatItemName(String itemName) {
        // Example: " Oak Planks " becomes "oak_planks". Each space becomes one underscore, so two
        // spaces in a row give two underscores.
        return itemName.trim().toLowerCase().replace(" ", "_");
    }

    /**
     * Generates a random position between two given positions.
     *
     * @param pos1 The first position.
     * @param pos2 The second position.
     * @return A random position between the two given positions.
     */
    public static class_2338 getRandomBetween2Pos(class_2338 pos1, class_2338 pos2) {
        // Générer les coordonnées x, y et z pour chaque dimension
        int x = Math.min(pos1.method_10263(), pos2.method_10263()) + (int) (Math.random() * (Math.abs(pos2.method_10263() - pos1.method_10263()) + 1));
        // Each coordinate is drawn inclusively between the two bounds, in either order and on either side
        // of zero. For x from 5 to 2, 2 + (int) (random * 4) gives 2..5.
        int y = Math.min(pos1.method_10264(), pos2.method_10264()) + (int) (Math.random() * (Math.abs(pos2.method_10264() - pos1.method_10264()) + 1));
        int z = Math.min(pos1.method_10260(), pos2.method_10260()) + (int) (Math.random() * (Math.abs(pos2.method_10260() - pos1.method_10260()) + 1));

        // Retourner le BlockPos généré entre les deux positions
        return new class_2338(x, y, z);
    }

    /**
     * Gets the number of block positions in the horizontal area between two coordinates.
     *
     * @param startCoord The starting coordinate of the area.
     * @param endCoord   The ending coordinate of the area.
     * @return The number of block positions (width times depth) in the area.
     */
    private static int getNumberOfBlock(class_2338 startCoord, class_2338 endCoord) {
        // Only x and z count and y is ignored. Corners (0, 0) and (2, 3) give 3 * 4 = 12
        // positions.
        int width = Math.abs(endCoord.method_10263() - startCoord.method_10263()) + 1;
        int depth = Math.abs(endCoord.method_10260() - startCoord.method_10260()) + 1;

        return width * depth;
    }

    /**
     * Divide the total quantity into stacks based on the max stack size,
     * and return the number of full stacks, the remaining items, and the max stack size.
     *
     * @param itemName The name of the item to divide.
     * @param amount   The total amount of items to divide.
     * @return An array with the number of full stacks, the remaining items, and the max stack size.
     */
    private static int[] divideInStack(String itemName, int amount) {
        itemName = itemName.toLowerCase();
        itemName = formatItemName(itemName);
        class_2960 idItem = new class_2960("minecraft", itemName);
        class_1792 item = class_7923.field_41178.method_10223(idItem);
        int maxStackSize = item.method_7882();

        Constants.LOGGER.debug("Processing items: {} with max stack size: {}", itemName, maxStackSize);
        // Example: 130 items with a max stack size of 64 give {2, 2, 64}, meaning two full stacks
        // and 2 items left over.
        return new int[]{amount / maxStackSize, amount % maxStackSize, maxStackSize};
    }

    /**
     * Processes all upcoming chest fillings for players from the JSON log.
     *
     * @param commandManager The CommandDispatcher used to execute commands.
     * @param commandSource  The CommandSourceStack used for command execution.
     */
    public static void upcoming_filler(class_2170 commandManager, class_2168 commandSource) {
        JsonObject allItems = readUpcomingItemJson();

        for (Map.Entry<String, JsonElement> upcoming_entry : allItems.entrySet()) {
            String playerName = upcoming_entry.getKey();
            JsonObject playerItems = allItems.getAsJsonObject(playerName);

            if (playerItems == null || playerItems.size() == 0) {
                Constants.LOGGER.debug("No upcoming items to process for {}", playerName);
                continue;
            }

            JsonObject senderData = readSenderJson(commandSource.method_9225());
            if (senderData.isJsonNull()) {
                AddSenderJsonSection(commandSource.method_9225(), playerName);
            }

            JsonObject playerData = senderData.getAsJsonObject(playerName);
            if (playerData == null) {
                AddSenderJsonSection(commandSource.method_9225(), playerName);
                // AddSenderJsonSection reads and rewrites sender.json on its own, so the copy held
                // here lacks the new section until the file is read again.
                senderData = readSenderJson(commandSource.method_9225());
                playerData = senderData.getAsJsonObject(playerName);
            }

            assert playerData != null;
            JsonObject sentItems = playerData.getAsJsonObject("sent");
            if (sentItems == null) {
                sentItems = new JsonObject();
                playerData.add("sent", sentItems);
            }

            for (Map.Entry<String, JsonElement> entry : playerItems.entrySet()) {
                String item = entry.getKey();
                item = formatItemName(item);
                int amountToAdd = entry.getValue().getAsInt();

                // Totals in "sent" accumulate across runs: an item already at 10 with 5 incoming
                // becomes 15.
                int newAmount = sentItems.has(item) ? sentItems.get(item).getAsInt() + amountToAdd : amountToAdd;
                sentItems.addProperty(item, newAmount);

                Utilities.upcoming_fill_chest(item, amountToAdd, commandManager, commandSource);
            }

            // The sender totals are written before the upcoming file is emptied, so the recorded
            // totals reach disk first.
            updateSenderJson(commandSource.method_9225(), senderData);
            clearJsonLogFile();
        }
    }

    /**
     * Fills a chest with items by summoning entities at the specified locations.
     *
     * @param itemName       The name of the item to summon.
     * @param amount         The total amount of the item to summon.
     * @param commandManager The CommandDispatcher used to execute commands.
     * @param commandSource  The CommandSourceStack used for command execution.
     */
    private static void upcoming_fill_chest(String itemName, int amount, class_2170 commandManager, class_2168 commandSource) {
        itemName = formatItemName(itemName);
        // Only these two names get the draretro namespace in the summoned item id. Every other
        // name gets minecraft.
        String itemGroup = (itemName.equals("teleporter") || itemName.equals("sender_chest")) ? "draretro" : "minecraft";

        int[] result = divideInStack(itemName, amount);
        int fullStacks = result[0];
        int remainingItems = result[1];
        int maxStackSize = result[2];

        // When start and end share an x or z, the step is -1 but the width or depth is 1, so only
        // offset 0 is ever used on that axis.
        int dx = (Constants.START_COORD.method_10263() >= Constants.END_COORD.method_10263()) ? -1 : 1;
        int dz = (Constants.START_COORD.method_10260() >= Constants.END_COORD.method_10260()) ? -1 : 1;

        int width = Math.abs(Constants.END_COORD.method_10263() - Constants.START_COORD.method_10263()) + 1;
        int depth = Math.abs(Constants.END_COORD.method_10260() - Constants.START_COORD.method_10260()) + 1;

        int slotIndex = 0;

        for (int stack = 0; stack < fullStacks; stack++) {
            // Slots fill the area row by row. The x offset cycles across the width and the z
            // offset advances once per full row, both stepping from START_COORD toward END_COORD.
            // With a width of 3, slot 4 lands one block along x and one along z from the start.
            int x = Constants.START_COORD.method_10263() + (dx * (slotIndex % width));
            int z = Constants.START_COORD.method_10260() + (dz * (slotIndex / width));
            // Every stack spawns one block above the y of START_COORD; the y of END_COORD is not
            // used.
            int y = Constants.START_COORD.method_10264() + 1;

            commandManager.method_44252(commandSource, "/execute in besac_builders:besancon run summon minecraft:item " + x + " " + y + " " + z + " {Item:{id:\"" + itemGroup + ":" + itemName + "\", Count:" + maxStackSize + "}}");

            slotIndex++;
            // Once every position of the area has received a stack, placement wraps to the start,
            // so more stacks than positions pile up on the same blocks.
            if (slotIndex >= getNumberOfBlock(Constants.START_COORD, Constants.END_COORD)) {
                slotIndex = 0;
            }
        }

        // The partial stack always goes one block above START_COORD, whichever slot the full
        // stacks stopped at.
        if (remainingItems > 0) {
            int x = Constants.START_COORD.method_10263();
            int z = Constants.START_COORD.method_10260();
            int y = Constants.START_COORD.method_10264() + 1;
            commandManager.method_44252(commandSource, "/execute in besac_builders:besancon run summon minecraft:item " + x + " " + y + " " + z + " {Item:{id:\"" + itemGroup + ":" + itemName + "\", Count:" + remainingItems + "}}");
        }

        Constants.LOGGER.debug("Summoned {} full stacks and {} remaining items of {}", fullStacks, remainingItems, itemName);
    }

    /**
     * Clones a block from one dimension to another, then destroys the copy so that it drops its contents.
     *
     * @param commandSource  The CommandSourceStack used for command execution.
     * @param commandManager The CommandDispatcher used to execute commands.
     * @param sourcePos      The position of the block to clone.
     * @param targetPos      The target position for the cloned block.
     */
    private static void cloneBlockBetweenDimensions(class_2168 commandSource, class_2170 commandManager, class_2338 sourcePos, class_2338 targetPos) {
        // Both corners of the source box are the same position, so exactly one block is copied.
        String cloneCommand = String.format(
                "/clone from %s %d %d %d %d %d %d to %s %d %d %d",
                "minecraft:overworld", sourcePos.method_10263(), sourcePos.method_10264(), sourcePos.method_10260(), sourcePos.method_10263(), sourcePos.method_10264(), sourcePos.method_10260(),
                "besac_builders:besancon", targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260()
        );
        Constants.LOGGER.debug(cloneCommand);

        commandManager.method_44252(commandSource, cloneCommand);

        // Filling with air in destroy mode breaks the cloned block so that it drops itself and its
        // contents as items, rather than removing it silently.
        String fillCommand = String.format(
                "/execute in %s run fill %d %d %d %d %d %d minecraft:air destroy",
                "besac_builders:besancon", targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(), targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260()
        );
        Constants.LOGGER.debug(fillCommand);

        commandManager.method_44252(commandSource, fillCommand);
    }

    /**
     * Copies the chest at the given position to a random position of the receiving area
     * in the other dimension, where it is broken so that its items drop.
     *
     * @param pos            The position of the source chest.
     * @param commandManager The CommandDispatcher used to execute commands.
     * @param commandSource  The CommandSourceStack used for command execution.
     */
    public static void fill_chest(class_2338 pos, class_2170 commandManager, class_2168 commandSource) {
        class_2338 randomPos = getRandomBetween2Pos(Constants.START_COORD, Constants.END_COORD);
        // Forceload takes a block's x and z and keeps the chunk containing it loaded. Both chunks
        // are loaded before the clone and released after it.
        commandManager.method_44252(commandSource, "/forceload add " + pos.method_10263() + " " + pos.method_10260());
        commandManager.method_44252(commandSource, "/execute in besac_builders:besancon run forceload add " + randomPos.method_10263() + " " + randomPos.method_10260());
        // The clone must come before the destroying fill; both run inside
        // cloneBlockBetweenDimensions in that order.
        cloneBlockBetweenDimensions(commandSource, commandManager, pos, randomPos);
        commandManager.method_44252(commandSource, "/forceload remove " + pos.method_10263() + " " + pos.method_10260());
        commandManager.method_44252(commandSource, "/execute in besac_builders:besancon run forceload remove " + randomPos.method_10263() + " " + randomPos.method_10260());
    }

    public static boolean isMySpecificBlock(class_2338 pos, class_2338 referencePos) {
        // Comparaison des coordonnées des positions
        return pos.equals(referencePos);
    }

    /**
     * Writes the message to the sender log JSON file.
     *
     * @param world   The world where the message is from.
     * @param message The message to write.
     */
    public static void writeInSender_log_json(class_1937 world, String message) {
        // When the world's field_9236 is set, nothing is read or written. The other file methods
        // that take a world use the same guard.
        if (world.field_9236) {
            return;
        }

        if (message != null && !message.isEmpty()) {
            // Expected format: "<user> a envoyé au serveur: 3x stone, 2x oak planks". This
            // separator splits the user from the item list, and the items are separated by ", ".
            String[] messageParts = message.split(" a envoyé au serveur: ");
            if (messageParts.length < 2) {
                Constants.LOGGER.error("Message format incorrect: {}", message);
                return;
            }

            String user = messageParts[0].trim();
            String[] itemsDetails = messageParts[1].split(", ");

            JsonObject senderData = readSenderJson(world);
            if (senderData.isJsonNull()) {
                AddSenderJsonSection(world, user);
            }

            JsonObject playerData = senderData.getAsJsonObject(user);
            if (playerData == null) {
                AddSenderJsonSection(world, user);
                // The file is read again because AddSenderJsonSection wrote the new section
                // straight to disk, not into this copy.
                senderData = readSenderJson(world);
                playerData = senderData.getAsJsonObject(user);
            }
            JsonObject sentItems = playerData.getAsJsonObject("sent");
            if (sentItems == null) {
                sentItems = new JsonObject();
                playerData.add("sent", sentItems);
            }

            for (String detail : itemsDetails) {
                try {
                    // Each item reads "<count>x <name>". Every "x" in the count token is stripped,
                    // so "3x" and "3" both give 3. "2x Oak Planks" adds 2 to the total for
                    // oak_planks.
                    String[] parts = detail.split(" ", 2);
                    int quantity = Integer.parseInt(parts[0].replace("x", "").trim());
                    String itemName = formatItemName(parts[1].trim());

                    int currentQuantity = sentItems.has(itemName) ? sentItems.get(itemName).getAsInt() : 0;
                    sentItems.addProperty(itemName, currentQuantity + quantity);
                } catch (NumberFormatException e) {
                    Constants.LOGGER.error("Failed to parse quantity from string '{}': {}", detail, e.getMessage());
                } catch (Exception e) {
                    Constants.LOGGER.error("Error processing items details: {}", e.getMessage());
                }
            }

            updateSenderJson(world, senderData);
        } else {
            Constants.LOGGER.debug("Message is empty or null.");
        }
    }

    /**
     * Clears the JSON log file by resetting it to an empty JSON object.
     */
    private static void clearJsonLogFile() {
        // Resets the file to "{}" rather than to empty content, because readUpcomingItemJson needs
        // an object to parse.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(getDraretroFilePath("upcoming_items.json")))) {
            writer.write("{}");
            Constants.LOGGER.debug("Cleared the JSON log file: {}", "upcoming_items.json");
        } catch (IOException e) {
            Constants.LOGGER.error("Failed to clear the log file: {}", e.getMessage());
        }
    }

    /**
     * Delays the execution of a player action (kick, command, or wait) by a specified number of seconds.
     *
     * @param player                 The player to apply the action to.
     * @param reasonOrCommandString  The reason for kicking or the command string to execute.
     * @param server                 The MinecraftServer instance.
     * @param delayInSeconds         The delay in seconds before executing the action.
     * @param action                 The action to perform (kick, command, or wait).
     */
    public static void delayer(class_3222 player, String reasonOrCommandString, MinecraftServer server, int delayInSeconds, Constants.PLAYER_HANDLER action) {
        // The task runs after the delay, so the player's state is checked then, not when it is
        // scheduled. KICK is skipped when the player is null or method_14239 returns true.
        Runnable task = () -> {
            switch (action) {
                case KICK:
                    if (player != null && !player.method_14239()) {
                        player.field_13987.method_14367(class_2561.method_30163(reasonOrCommandString));
                    } else {
                        Constants.LOGGER.debug("Player is not online.");
                    }
                    break;
                case COMMAND:
                    Constants.LOGGER.debug("Executing command: {}", reasonOrCommandString);
                    // COMMAND runs with the server's own command source, not the player's.
                    server.method_3734().method_44252(server.method_3739(), reasonOrCommandString);
                    break;
                case WAIT:
                    // WAIT only logs, so it just takes up the delay.
                    Constants.LOGGER.debug("Completed waiting.");
                    break;
            }
        };
        SchedulerService.schedule(task, delayInSeconds, TimeUnit.SECONDS);
    }

    /**
     * Creates a directory if it does not exist.
     *
     * @param path The path of the directory to create.
     * @return The path of the created directory.
     */
    private static String createDirIfNeeded(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            // A failed mkdirs is only logged. The path is returned either way, and any later write
            // into it fails on its own.
            boolean result = directory.mkdirs();
            if (result) {
                Constants.LOGGER.debug("Created directories: {}", directory.getAbsolutePath());
            } else {
                Constants.LOGGER.error("Failed to create directories: {}", directory.getAbsolutePath());
            }
        }
        return path;
    }

    /**
     * Creates the necessary server files if they do not exist.
     *
     * @param world The world where the files are created.
     */
    public static void createServerFileIfNeeded(class_1937 world) {
        if (world.field_9236) {
            return;
        }

        // Directories are created before the files because FileWriter does not create missing
        // parent directories.
        String configDir = createDirIfNeeded(getDraretroFilePath("config"));
        String senderDir = createDirIfNeeded(getDraretroFilePath("sender"));
        String portalDir = createDirIfNeeded(getDraretroFilePath("portal"));
        Constants.LOGGER.debug("configDir: {}", configDir);
        Constants.LOGGER.debug("senderDir: {}", senderDir);
        Constants.LOGGER.debug("portalDir: {}", portalDir);

        String filePath = getDraretroFilePath("server.conf");
        Constants.LOGGER.debug("filePath: {}", filePath);
        File file = new File(filePath);
        // Existing files are never overwritten, so edits made to them are kept.
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write("# Fichier server.conf\n" + "[database]\n" + "login=\n" + "password=\n" + "\n" + "[security]\n" + "use_ssl=true\n" + "\n" + "[server]\n" + "url=\n" + "db=\n" + "\n" + "[coordinates]\n" + "startCoord=0, 0, 0\n" + "endCoord=0, 0, 0\n" + "besancon_spawn=0, 0, 0\n" + "creative_spawn=0, 0, 0\n" + "receiverButtonPos=0, 0, 0\n" + "lightLeverPos=0, 0, 0\n");
                Constants.LOGGER.debug("Created server.conf file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create server.conf file: {}", e.getMessage());
            }
        }

        filePath = getDraretroFilePath("upcoming_items.json");
        Constants.LOGGER.debug("filePath: {}", filePath);
        file = new File(filePath);
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write("{}");
                Constants.LOGGER.debug("Created upcoming items file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create upcoming items file: {}", e.getMessage());
            }
        }

        filePath = getDraretroFilePath("sender.json");
        Constants.LOGGER.debug("filePath: {}", filePath);
        file = new File(filePath);
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                // sender.json starts empty; readSenderJson treats empty content as an empty
                // object.
                writer.write("");
                Constants.LOGGER.debug("Created sender file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create sender file: {}", e.getMessage());
            }
        }

        filePath = getDraretroFilePath("besancon.json");
        Constants.LOGGER.debug("filePath: {}", filePath);
        file = new File(filePath);
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(Constants.default_portal_json_content("besac_builders:besancon"));
                Constants.LOGGER.debug("Created portal B file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create portal B file: {}", e.getMessage());
            }
        }

        filePath = getDraretroFilePath("creatif.json");
        Constants.LOGGER.debug("filePath: {}", filePath);
        file = new File(filePath);
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(Constants.default_portal_json_content("besac_builders:creatif"));
                Constants.LOGGER.debug("Created portal C file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create portal C file: {}", e.getMessage());
            }
        }

        filePath = getDraretroFilePath("overworld.json");
        Constants.LOGGER.debug("filePath: {}", filePath);
        file = new File(filePath);
        if (!file.exists()) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(Constants.default_portal_json_content("minecraft:overworld"));
                Constants.LOGGER.debug("Created portal O file at: {}", filePath);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to create portal O file: {}", e.getMessage());
            }
        }
    }

    /**
     * Loads the configurations from the server.conf file.
     *
     * @param world The world where the configurations are loaded.
     */
    public static void loadConfigurations(class_1937 world) {
        if (world.field_9236) {
            return;
        }

        // LEVEL_NAME must be set before any path is built, because getDraretroFilePath puts it
        // into every path except server.conf.
        Constants.LEVEL_NAME = Objects.requireNonNull(world.method_8503()).method_27050(class_5218.field_24188).toString();
        createServerFileIfNeeded(world);

        Properties prop = new Properties();
        try (FileInputStream input = new FileInputStream(getDraretroFilePath("server.conf"))) {
            // Section lines such as "[database]" are read by Properties as keys with empty values;
            // only the coordinate keys are used here.
            prop.load(input);

            // A missing key yields 0, 0, 0 with an error logged. A value that is not at least
            // three comma-separated integers throws, and that exception is not caught here.
            Constants.START_COORD = Utilities.parseBlockPos(prop.getProperty("startCoord"), "startCoord");
            Constants.END_COORD = Utilities.parseBlockPos(prop.getProperty("endCoord"), "endCoord");
            Constants.BESANCON_SPAWN = Utilities.parseBlockPos(prop.getProperty("besancon_spawn"), "besancon_spawn");
            Constants.CREATIVE_SPAWN = Utilities.parseBlockPos(prop.getProperty("creative_spawn"), "creative_spawn");
            Constants.RECEIVER_BUTTON_POS = Utilities.parseBlockPos(prop.getProperty("receiverButtonPos"), "receiverButtonPos");
            Constants.LIGHT_LEVER_POS = Utilities.parseBlockPos(prop.getProperty("lightLeverPos"), "lightLeverPos");
        } catch (IOException ex) {
            Constants.LOGGER.error("Unable to load configuration", ex);
        }
    }

    /**
     * Updates the personal chest information for a player in the sender.json file.
     *
     * @param world           The world where the player is.
     * @param playerName      The name of the player.
     * @param newPlacedValue  The new value for whether the teleporter is placed.
     * @param newX            The new X coordinate for the teleporter.
     * @param newY            The new Y coordinate for the teleporter.
     * @param newZ            The new Z coordinate for the teleporter.
     */
    public static void updatePersonalChestSection(class_1937 world, String playerName, boolean newPlacedValue, int newX, int newY, int newZ) {
        if (world.field_9236) {
            return;
        }

        JsonObject senderData = readSenderJson(world);
        if (senderData.isJsonNull()) {
            AddSenderJsonSection(world, playerName);
            senderData = readSenderJson(world);
        }

        JsonObject playerData = senderData.getAsJsonObject(playerName);
        if (playerData == null) {
            AddSenderJsonSection(world, playerName);
            // The file is read again because AddSenderJsonSection wrote the new section straight
            // to disk, not into this copy.
            senderData = readSenderJson(world);
            playerData = senderData.getAsJsonObject(playerName);
        }

        JsonObject personalChest = playerData.getAsJsonObject("personal_chest");
        if (personalChest == null) {
            personalChest = new JsonObject();
            playerData.add("personal_chest", personalChest);
        }

        personalChest.addProperty("placed", newPlacedValue);
        // Stored as "x, y, z". The default written by AddSenderJsonSection is "0,0,0" without
        // spaces, and parseBlockPos trims each part, so both forms parse.
        personalChest.addProperty("position", newX + ", " + newY + ", " + newZ);

        updateSenderJson(world, senderData);
    }

    /**
     * Reads the sender JSON file and returns its content as a JsonObject.
     *
     * @param world The world where the sender JSON file is.
     * @return The JsonObject representing the content of the sender JSON file.
     */
    public static JsonObject readSenderJson(class_1937 world) {
        if (world.field_9236) {
            return new JsonObject();
        }

        File file = new File(getDraretroFilePath("sender.json"));
        if (file.exists()) {
            try {
                String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                // sender.json is created empty by createServerFileIfNeeded, so empty content is
                // returned as an empty object instead of being parsed.
                if (content.isEmpty()) {
                    return new JsonObject();
                }
                return JsonParser.parseString(content).getAsJsonObject();
            } catch (IOException e) {
                // On a read failure an empty object is returned. A caller that writes back
                // afterwards replaces the file with whatever it built on that empty object.
                Constants.LOGGER.error("Failed to read the sender file: {}", e.getMessage());
            }
        }
        return new JsonObject();
    }

    /**
     * Adds a new section for a player in the sender JSON file.
     *
     * @param world      The world where the player is.
     * @param playerName The name of the player.
     */
    public static void AddSenderJsonSection(class_1937 world, String playerName) {
        if (world.field_9236) {
            return;
        }

        JsonObject senderData = readSenderJson(world);
        JsonObject playerData = senderData.getAsJsonObject(playerName);
        // Existing sections and values are kept and only missing parts are added with defaults, so
        // a second call changes nothing.
        if (playerData == null) {
            playerData = new JsonObject();
            senderData.add(playerName, playerData);
        }

        JsonObject personalChest = playerData.getAsJsonObject("personal_chest");
        if (personalChest == null) {
            personalChest = new JsonObject();
            personalChest.addProperty("placed", false);
            personalChest.addProperty("position", "0,0,0");
            playerData.add("personal_chest", personalChest);
        }

        JsonObject sentItems = playerData.getAsJsonObject("sent");
        if (sentItems == null) {
            sentItems = new JsonObject();
            playerData.add("sent", sentItems);
        }

        updateSenderJson(world, senderData);
    }

    /**
     * Updates the sender JSON file with the provided JsonObject.
     *
     * @param world      The world where the sender JSON file is.
     * @param senderData The JsonObject representing the data to update in the sender JSON file.
     */
    public static void updateSenderJson(class_1937 world, JsonObject senderData) {
        if (world.field_9236) {
            return;
        }

        // The whole file is replaced with the pretty-printed object, so anything not in senderData
        // is lost.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(getDraretroFilePath("sender.json")))) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            writer.write(gson.toJson(senderData));

            Constants.LOGGER.debug("Successfully updated sender.json");
        } catch (IOException e) {
            Constants.LOGGER.error("Failed to write to sender.json: {}", e.getMessage());
        }
    }

    /**
     * Reads the upcoming items JSON file and returns its content as a JsonObject.
     *
     * @return The JsonObject representing the content of the upcoming items JSON file.
     */
    private static JsonObject readUpcomingItemJson() {
        File file = new File(getDraretroFilePath("upcoming_items.json"));
        if (file.exists()) {
            try {
                String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                // Unlike sender.json, this file is expected to hold at least "{}", which is what
                // it is created and cleared with. An empty file parses to a JSON null, and
                // getAsJsonObject throws on that.
                return JsonParser.parseString(content).getAsJsonObject();
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to read file: {}; {}", "upcoming_items.json", e.getMessage());
            }
        }
        return new JsonObject();
    }

    /**
     * Updates the spawn coordinates in the server.conf file.
     *
     * @param spawnDimensionHandler The handler indicating which spawn to update.
     * @param value                 The new value for the spawn coordinates.
     */
    public static void updateSpawnServerConf(Constants.SPAWN_DIMENSION_HANDLER spawnDimensionHandler, String value) {
        String key;
        switch (spawnDimensionHandler) {
            case BESANCON:
                key = "besancon_spawn";
                break;
            case CREATIVE:
                key = "creative_spawn";
                break;
            default:
                Constants.LOGGER.error("Invalid spawn dimension handler: {}", spawnDimensionHandler);
                return;
        }

        File file = new File(getDraretroFilePath("server.conf"));
        if (file.exists()) {
            try {
                String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                // The pattern runs only to the end of the key's line because "." does not match a
                // newline. The value is used as a regex replacement, so a "$" or backslash in it
                // is read as a group reference or an escape. If the key line is absent, the file
                // is written back unchanged. The in-memory Constants are not touched here.
                content = content.replaceAll(key + "=.*", key + "=" + value);
                FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);

                Constants.LOGGER.debug("Updated server.conf with new {} value: {}", key, value);
            } catch (IOException e) {
                Constants.LOGGER.error("Failed to update server.conf: {}", e.getMessage());
            }
        }
    }

    /**
     * Parses a string representation of BlockPos in the format "x, y, z".
     *
     * @param coord The string representing the BlockPos.
     * @return The BlockPos object parsed from the string.
     */
    public static class_2338 parseBlockPos(String coord) {
        if (coord == null || coord.isEmpty()) {
            return new class_2338(0, 0, 0);
        }
        // Parts beyond the third are ignored; fewer than three throw an index error.
        String[] parts = coord.split(",");
        int x = Integer.parseInt(parts[0].trim());
        int y = Integer.parseInt(parts[1].trim());
        int z = Integer.parseInt(parts[2].trim());
        return new class_2338(x, y, z);
    }

    /**
     * Inverse of parseBlockPos(String): it writes "x, y, z", which that method reads back.
     */
    public static String parseBlockPos(class_2338 pos) {
        return pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260();
    }

    /**
     * Parses a string representation of BlockPos in the format "x, y, z" and handles errors.
     *
     * @param coord The string representing the BlockPos.
     * @param name  The name of the coordinate variable for error logging.
     * @return The BlockPos object parsed from the string.
     */
    public static class_2338 parseBlockPos(String coord, String name) {
        // Null or empty input is only logged here; parseBlockPos(coord) then returns 0, 0, 0.
        if (coord == null || coord.isEmpty()) {
            Constants.LOGGER.error("Invalid {} coordinates: {}", name, coord);
            Constants.LOGGER.error("Using default coordinates: 0, 0, 0");
            Constants.LOGGER.error("Please update the server.conf file by adding the missing line {}", name);
            Constants.LOGGER.error("Use the loadconfig command to reload the configuration then");
        }
        return parseBlockPos(coord);
    }

    /**
     * Teleports a player to a specified dimension using commands.
     *
     * @param player    The player to teleport.
     * @param world     The world where the player is.
     * @param dimension The target dimension to teleport to.
     */
    public static void teleportPlayerTo(class_3222 player, class_1937 world, String dimension) {
        class_2170 commandManager = Objects.requireNonNull(world.method_8503()).method_3734();
        class_2168 commandSource = world.method_8503().method_3739();

        // Any other dimension string runs no command.
        switch (dimension) {
            case "besancon":
                // The command runs from the server's command source as the player, who is
                // addressed by name.
                commandManager.method_44252(commandSource, "execute as " + player.method_5477().getString() + " run " + "tp_to_besancon");
                break;
            case "creative":
                commandManager.method_44252(commandSource, "execute as " + player.method_5477().getString() + " run " + "tp_to_creative");
                break;
            case "survival":
                commandManager.method_44252(commandSource, "execute as " + player.method_5477().getString() + " run " + "tp_to_survival");
                break;
        }
    }

    /**
     * Teleports the player to the specified dimension and position.
     *
     * @param player         The player to teleport.
     * @param dimensionName        The target dimension name.
     * @param targetPos      The target position in the target dimension.
     * @param clearInventory Whether to clear the player's inventory before teleporting.
     */
    public static void teleportPlayerToDimension(class_3222 player, String dimensionName, class_2338 targetPos, boolean clearInventory) {
        // dimensionName is used as a full identifier such as "besac_builders:besancon". If no such
        // dimension is loaded, the player gets a message and nothing else happens.
        class_5321<class_1937> dimensionKey = class_5321.method_29179(class_5321.method_29180(new class_2960("minecraft", "dimension")), new class_2960(dimensionName));
        class_3218 targetWorld = Objects.requireNonNull(player.method_5682()).method_3847(dimensionKey);
        if (targetWorld == null) {
            player.method_7353(class_2561.method_43470("Target dimension not found: " + dimensionName), false);
            return;
        }

        // The inventory is cleared before the teleport, so nothing is carried into the target
        // dimension.
        if (clearInventory) {
            player.method_6012();
            player.method_31548().method_5448();
        }

        class_5454 target = new class_5454(new class_243(targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260()), player.method_18798(), player.method_36454(), player.method_36455());
        // Adding 0.5 to x and z puts the player on the centre of the block, while y is used as
        // given. Block (10, 64, -3) gives 10.5, 64, -2.5.
        player.method_14251(targetWorld, target.field_25879.field_1352 + 0.5, target.field_25879.field_1351, target.field_25879.field_1350 + 0.5, target.field_25881, target.field_25882);

        player.method_7353(class_2561.method_43470("You have been teleported to " + dimensionName), false);
    }

    /**
     * Registers a portal block position in the appropriate JSON file.
     *
     * @param world           The world where the portal is being registered.
     * @param pos             The position of the portal block.
     * @param originDimension The origin dimension of the portal.
     * @param targetDimension The target dimension the portal leads to.
     * @throws IOException If an I/O error occurs while reading or writing the JSON file.
     */
    public static void registerPortals(class_1937 world, class_2338 pos, String originDimension, String targetDimension) throws IOException {
        if (world.field_9236) {
            return;
        }

        File file;
        // Any origin other than the two besac_builders dimensions is recorded in overworld.json.
        if (originDimension.equals("besac_builders:besancon")) {
            file = new File(getDraretroFilePath("besancon.json"));
        } else if (originDimension.equals("besac_builders:creatif")) {
            file = new File(getDraretroFilePath("creatif.json"));
        } else {
            file = new File(getDraretroFilePath("overworld.json"));
        }

        // Read and write errors reach the caller as IOException.
        String content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseString(content).getAsJsonObject();

        JsonObject targetDimensionObject;
        if (json.has(targetDimension)) {
            targetDimensionObject = json.getAsJsonObject(targetDimension);
        } else {
            // A portal that targets its own dimension is skipped only while no section for that
            // dimension exists yet.
            if (targetDimension.equals(originDimension)) {
                return;
            }
            targetDimensionObject = new JsonObject();
            json.add(targetDimension, targetDimensionObject);
        }

        // Keys run "1", "2", ... and the new key is count + 1. It stays unique only while the keys
        // are contiguous, and deletePortals renumbers after every removal to keep them so. With
        // keys 1 to 3 present, the next portal becomes "4".
        String newKey = String.valueOf(targetDimensionObject.size() + 1);
        targetDimensionObject.addProperty(newKey, parseBlockPos(pos));

        try (FileWriter writer = new FileWriter(file)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            writer.write(gson.toJson(json));
        }
    }

    /**
     * Deletes portal blocks from the world and updates the corresponding JSON file.
     *
     * @param world           The world where the portal is being deleted.
     * @param list            A list of portal IDs to be deleted.
     * @param targetDimension The target dimension for the portal.
     */
    public static void deletePortals(class_3218 world, ArrayList<Integer> list, String targetDimension) {
        File file;
        // The file is chosen from the world's own dimension id, whereas registerPortals takes the
        // origin as a parameter.
        if (world.method_27983().method_29177().toString().equals("besac_builders:besancon")) {
            file = new File(getDraretroFilePath("besancon.json"));
        } else if (world.method_27983().method_29177().toString().equals("besac_builders:creatif")) {
            file = new File(getDraretroFilePath("creatif.json"));
        } else {
            file = new File(getDraretroFilePath("overworld.json"));
        }

        String content;
        try {
            content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Constants.LOGGER.error("Failed to read the portal file: {}", e.getMessage());
            return;
        }
        JsonObject json = JsonParser.parseString(content).getAsJsonObject();

        JsonObject targetDimensionObject = json.getAsJsonObject(targetDimension);
        for (int key : list) {
            // IDs with no stored entry are ignored.
            if (targetDimensionObject.get(String.valueOf(key)) != null) {
                class_2338 pos = parseBlockPos(targetDimensionObject.get(String.valueOf(key)).getAsString());
                world.method_8650(pos, false);
                targetDimensionObject.remove(String.valueOf(key));
            }
        }
        // Rebuilds the keys as 1..n in their existing order so registerPortals can keep using size
        // + 1. Example: deleting "2" from 1, 2, 3 leaves 1 and 3, which become 1 and 2.
        JsonObject newTargetDimensionObject = new JsonObject();
        int newKey = 1;
        for (Map.Entry<String, JsonElement> entry : targetDimensionObject.entrySet()) {
            newTargetDimensionObject.add(String.valueOf(newKey++), entry.getValue());
        }

        json.add(targetDimension, newTargetDimensionObject);

        try (FileWriter writer = new FileWriter(file)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            writer.write(gson.toJson(json));
        } catch (IOException e) {
            Constants.LOGGER.error("Failed to write to the portal file: {}", e.getMessage());
        }
    }

    /**
     * Gets the file path for the specified filename.
     * @param fileName The name of the file.
     * @return The full path of the file.
     */
    public static String getDraretroFilePath(String fileName) {
        // Paths use "/" separators, which Java also takes on Windows. Every file except server.conf
        // and the config folder lives under a folder named after LEVEL_NAME, so each level has its
        // own sender and portal data while server.conf is shared. Any other name resolves to the
        // level folder itself.
        String path = Constants.BASE_PATH;

        switch (fileName) {
            case "portal":
                path += "/" + Constants.LEVEL_NAME + "/portal";
                break;
            case "sender":
                path += "/" + Constants.LEVEL_NAME + "/sender";
                break;
            case "config":
                path += "/config";
                break;
            case "server.conf":
                path += "/config/server.conf";
                break;
            case "upcoming_items.json":
                path += "/" + Constants.LEVEL_NAME + "/sender/upcoming_items.json";
                break;
            case "sender.json":
                path += "/" + Constants.LEVEL_NAME + "/sender/sender.json";
                break;
            case "besancon.json":
                path += "/" + Constants.LEVEL_NAME + "/portal/besancon.json";
                break;
            case "creatif.json":
                path += "/" + Constants.LEVEL_NAME + "/portal/creatif.json";
                break;
            case "overworld.json":
                path += "/" + Constants.LEVEL_NAME + "/portal/overworld.json";
                break;
            default:
                path += "/" + Constants.LEVEL_NAME;
                break;
        }

        return path;
    }

    /**
     * Checks if the teleporter has been placed by the player.
     * @param player The player whose teleporter placement status is being checked.
     * @return True if the teleporter has been placed, false otherwise.
     */
    public static boolean havePlacedTeleporter(class_3222 player) {
        JsonObject senderData = readSenderJson(player.method_51469());
        if (senderData.isJsonNull()) {
            return false;
        }

        JsonObject playerData = senderData.getAsJsonObject(player.method_5477().getString());
        if (playerData == null) {
            return false;
        }

        JsonObject personalChest = playerData.getAsJsonObject("personal_chest");
        // Relies on "placed" being present in personal_chest; AddSenderJsonSection always writes
        // it as false.
        return personalChest != null && personalChest.get("placed").getAsBoolean();
    }

    public static String getZoneNameFromHelmet(class_1799 helmet) {
        if (helmet != null && helmet.method_7985()) {
            class_2487 nbt = helmet.method_7969();
            if (nbt != null && nbt.method_10573("display", 10)) { // 10 = TagCompound
                class_2487 displayTag = nbt.method_10562("display");
                if (displayTag.method_10573("Lore", 9)) { // 9 = TagList
                    class_2499 loreList = displayTag.method_10554("Lore", 8); // 8 = TagString
                    for (int i = 0; i < loreList.size(); i++) {
                        String loreEntry = loreList.method_10608(i);
                        // Vérifiez si cette ligne contient l'information de zone de construction
                        if (loreEntry.contains("Zone de construction")) {
                            // Utiliser une expression régulière pour capturer tout ce qui est entre les crochets
                            Pattern pattern = Pattern.compile("Zone de construction : \\[(.*?)\\]");
                            // The capture stops at the first "]", so "Zone de construction :
                            // [Nord]" returns "Nord". The first matching lore line wins; if none
                            // matches, the method returns "".
                            Matcher matcher = pattern.matcher(loreEntry);
                            if (matcher.find()) {
                                return matcher.group(1); // Retourne le nom de la zone capturé
                            }
                        }
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
        return "";
    }
}
