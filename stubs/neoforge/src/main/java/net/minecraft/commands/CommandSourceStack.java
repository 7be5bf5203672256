// Stand-in for Minecraft 1.21.1 (Mojang names): who runs a command: feedback target, entity, place, permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel,
                              String textName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    /** The same source acting as another entity (execute as): feedback and permission level stay. */
    public CommandSourceStack withEntity(Entity other) {
        return new CommandSourceStack(source, position, level, permissionLevel, other.getName().getString(), server, other);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }

    /** The player running the command, or null. */
    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer p ? p : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) {
            return p;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** To this source; with broadcastToAdmins, also to the other operators and the server log. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Called every time here; Minecraft calls the supplier only when the message will be sent
        // somewhere.
        Component text = message.get();
        if (source.acceptsSuccess()) {
            source.sendSystemMessage(text);
        }
        if (broadcastToAdmins && source.shouldInformAdmins()) {
            // Plain literal text here; Minecraft builds a translated grey italic notice and also
            // obeys the command feedback and admin logging game rules.
            Component notice = Component.literal("[" + textName + ": " + text.getString() + "]").withStyle(s -> s.withItalic(true));
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                // Any player with permission level 2 or more here; Minecraft checks the server's
                // operator list.
                if (op != source && op.hasPermissions(2)) {
                    op.sendSystemMessage(notice);
                }
            }
            if (source != server) {
                server.sendSystemMessage(notice);
            }
        }
    }

    public void sendFailure(Component message) {
        if (source.acceptsFailure()) {
            // Sent uncoloured here; Minecraft shows failures in red.
            source.sendSystemMessage(message);
        }
    }
}
