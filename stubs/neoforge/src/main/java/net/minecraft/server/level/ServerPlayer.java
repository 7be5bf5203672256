// Stand-in for Minecraft 1.21.1 (Mojang names): a connected player on the server; what it is sent is kept and shown on the console.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private int permissionLevel;
    /** Chat and action bar messages received, in order. */
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        // The id an offline-mode server gives a name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Changing level posts PlayerChangedDimensionEvent once the player is there. */
    @Override
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        super.teleportTo(level, x, y, z, yRot, xRot);
        if (from != level) {
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), level.dimension()));
        }
    }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        server.showOnConsole("[to " + getName().getString() + "] " + message.getString());
    }

    /** actionBar: shown above the hotbar instead of in the chat. */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
        server.showOnConsole("[to " + getName().getString() + (actionBar ? ", action bar] " : "] ") + message.getString());
    }

    public List<Component> getMessages() {
        return messages;
    }

    public boolean setGameMode(GameType type) {
        if (gameMode.gameType == type) {
            return false;
        }
        gameMode.gameType = type;
        return true;
    }

    public boolean isSpectator() {
        return gameMode.gameType == GameType.SPECTATOR;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return gameMode.gameType == GameType.CREATIVE;
    }

    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    /** Uses the item in the main hand (armour goes on). */
    public void useItem() {
        getItemInHand(InteractionHand.MAIN_HAND).getItem().use(level(), this, InteractionHand.MAIN_HAND);
    }

    /**
     * Uses the item in the main hand on a face of the block at pos: posts RightClickBlock, then, unless it was
     * cancelled, the item does its own use there if the player may build. True when the event was not cancelled.
     */
    public boolean useItemOn(BlockPos pos, Direction face) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, InteractionHand.MAIN_HAND, pos, face)).isCanceled()) {
            return false;
        }
        if (mayBuild()) {
            getItemInHand(InteractionHand.MAIN_HAND).getItem().useOn(level(), this, InteractionHand.MAIN_HAND, pos, face);
        }
        return true;
    }

    /** Breaks the block at pos (air, neighbours told) unless it is unbreakable or the player may not build. */
    public void destroyBlock(BlockPos pos) {
        if (!mayBuild()) {
            return;
        } else if (level().getBlockState(pos).getBlock().defaultDestroyTime() < 0) {
            server.showOnConsole(level().getBlockState(pos) + " is unbreakable");
        } else {
            level().removeBlock(pos, false);
        }
    }

    /** Adventure and spectator players can neither place nor break blocks; others are told so on the console. */
    private boolean mayBuild() {
        boolean may = gameMode.gameType == GameType.SURVIVAL || gameMode.gameType == GameType.CREATIVE;
        if (!may) {
            server.showOnConsole(getName().getString() + " may not build in " + gameMode.gameType.getName() + " mode");
        }
        return may;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, position(), serverLevel(), permissionLevel, getName().getString(), server, this);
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
