// Stand-in for Minecraft 1.21.1 (Mojang names): a plain dedicated server: levels, players, commands, ticks and its console.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer implements CommandSource {
    private static final Pattern EXECUTE_AS = Pattern.compile("/?execute as (\\S+) run (.+)");
    /**
     * A player's own action, for want of a game client: use the item in the main hand (on a block face), hold
     * a stack of an item in it, move (to another dimension), break a block, or show the player's state.
     */
    private static final Pattern PLAYER_USE = Pattern.compile(
            "player (\\S+) (use|use (-?\\d+) (-?\\d+) (-?\\d+) (\\w+)|hold (\\S+)|move (-?\\d+\\.?\\d*) (-?\\d+\\.?\\d*) (-?\\d+\\.?\\d*)( \\S+)?"
            + "|break (-?\\d+) (-?\\d+) (-?\\d+)|show)");
    /** The block at a position, with its state, as the debug screen shows the block looked at. */
    private static final Pattern BLOCK = Pattern.compile("block (-?\\d+) (-?\\d+) (-?\\d+)( \\S+)?");
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final List<Component> consoleMessages = new ArrayList<>();
    private int tickCount;
    private boolean running = true;

    /** Creates the levels (overworld first); the Nether and the End are 0 to 256 high, the others -64 to 320. */
    public MinecraftServer(Collection<ResourceKey<Level>> dimensions) {
        for (ResourceKey<Level> key : dimensions) {
            boolean low = key.equals(Level.NETHER) || key.equals(Level.END);
            levels.put(key, new ServerLevel(this, key, low ? 0 : -64, low ? 256 : 320));
        }
    }

    /** Gives the mods the command dispatcher. */
    public void start() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Null for a dimension this server does not have. */
    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }

    /** A player joins, at the overworld's spawn. */
    public ServerPlayer join(String name) {
        ServerLevel level = overworld();
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.setPos(level.getSharedSpawnPos().getX() + 0.5, level.getSharedSpawnPos().getY(), level.getSharedSpawnPos().getZ() + 0.5);
        level.addFreshEntity(player);
        playerList.add(player);
        showOnConsole(name + " joined the game");
        return player;
    }

    public void leave(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.remove(player);
        player.level().removeEntity(player);
        showOnConsole(player.getName().getString() + " left the game");
    }

    /** One game tick: every entity of every level ticks (Entity.baseTick), then ServerTickEvent.Post. */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.getEntities().forEach(Entity::baseTick);
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    /** Every player leaves; the server stops. */
    public void stop() {
        playerList.getPlayers().forEach(this::leave);
        running = false;
    }

    /** The console's source: permission level 4, no entity, at the overworld spawn. */
    public CommandSourceStack createCommandSourceStack() {
        ServerLevel level = overworld();
        return new CommandSourceStack(this, new Vec3(level.getSharedSpawnPos().getX(), level.getSharedSpawnPos().getY(),
                level.getSharedSpawnPos().getZ()), level, 4, "Server", this, null);
    }

    /** A console line: stop, execute as <players> run <command>, player <name> use|hold|move|break|show …, block …, or a command run as the console. */
    public void runConsoleLine(String line) {
        line = line.strip();
        Matcher as = EXECUTE_AS.matcher(line);
        Matcher use = PLAYER_USE.matcher(line);
        Matcher block = BLOCK.matcher(line);
        if (line.isEmpty()) {
            return;
        } else if (use.matches()) {
            ServerPlayer player = playerList.getPlayerByName(use.group(1));
            if (player == null) {
                showOnConsole("No player was found");
            } else if (use.group(3) != null) {
                Direction face = Direction.byName(use.group(6));
                if (face == null) {
                    showOnConsole("Unknown face: " + use.group(6) + " (up, down, north, south, west, east)");
                } else {
                    player.useItemOn(new BlockPos(Integer.parseInt(use.group(3)), Integer.parseInt(use.group(4)),
                            Integer.parseInt(use.group(5))), face);
                }
            } else if (use.group(7) != null) {
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(use.group(7)));
                if (item == null) {
                    showOnConsole("Unknown item: " + use.group(7));
                } else {
                    player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, item.getDefaultMaxStackSize()));
                }
            } else if (use.group(8) != null) {
                ServerLevel to = use.group(11) == null ? player.serverLevel() : levelNamed(use.group(11));
                if (to != null) {
                    player.teleportTo(to, Double.parseDouble(use.group(8)), Double.parseDouble(use.group(9)),
                            Double.parseDouble(use.group(10)), player.getYRot(), player.getXRot());
                }
            } else if (use.group(12) != null) {
                player.destroyBlock(new BlockPos(Integer.parseInt(use.group(12)), Integer.parseInt(use.group(13)), Integer.parseInt(use.group(14))));
            } else if (use.group(2).equals("show")) {
                showOnConsole(player.getName().getString() + " in " + player.serverLevel().dimension().location() + " at " + player.blockPosition().toShortString()
                        + ", " + player.gameMode.getGameModeForPlayer().getName() + "; hand: " + player.getItemBySlot(EquipmentSlot.MAINHAND)
                        + "; head: " + player.getItemBySlot(EquipmentSlot.HEAD));
            } else {
                player.useItem();
            }
        } else if (block.matches()) {
            ServerLevel level = block.group(4) == null ? overworld() : levelNamed(block.group(4));
            if (level != null) {
                showOnConsole(level.getBlockState(new BlockPos(Integer.parseInt(block.group(1)), Integer.parseInt(block.group(2)),
                        Integer.parseInt(block.group(3)))).toString());
            }
        } else if (line.equals("stop") || line.equals("/stop")) {
            showOnConsole("Stopping the server");
            stop();
        } else if (as.matches()) {
            CommandSourceStack console = createCommandSourceStack();
            List<ServerPlayer> players = new net.minecraft.commands.arguments.EntityArgument.Selector(as.group(1)).findPlayers(console);
            if (players.isEmpty()) {
                console.sendFailure(Component.literal("No entity was found"));
            }
            players.forEach(p -> commands.performPrefixedCommand(console.withEntity(p), as.group(2)));
        } else {
            commands.performPrefixedCommand(createCommandSourceStack(), line);
        }
    }

    /** The level of that dimension id (surrounding spaces dropped), or null, said on the console. */
    private ServerLevel levelNamed(String dimension) {
        ServerLevel level = getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension.strip())));
        if (level == null) {
            showOnConsole("Unknown dimension: " + dimension.strip());
        }
        return level;
    }

    @Override
    public void sendSystemMessage(Component message) {
        consoleMessages.add(message);
        showOnConsole(message.getString());
    }

    public List<Component> getConsoleMessages() {
        return consoleMessages;
    }

    /** Prints a line on the server's console (standard output). */
    public void showOnConsole(String text) {
        System.out.println(text);
    }

    @Override
    public boolean acceptsSuccess() {
        return true;
    }

    @Override
    public boolean acceptsFailure() {
        return true;
    }

    @Override
    public boolean shouldInformAdmins() {
        return true;
    }
}
