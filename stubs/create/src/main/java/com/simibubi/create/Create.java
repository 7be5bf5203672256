// Stand-in for Create's mod class: registers a command that runs a train's track into a portal block, as a train would.
package com.simibubi.create;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;
import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.context.CommandContext;
import com.simibubi.create.api.contraption.train.PortalTrackProvider;
import com.simibubi.create.content.trains.track.AllPortalTracks;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("create")
public final class Create {

    /**
     * Registers only the create train command on the game event bus, while Create's own mod class
     * also sets up the mod's blocks, items and registries.
     */
    public Create() {
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> event.getDispatcher().register(literal("create")
                .then(literal("train").then(argument("dimension", string()).then(argument("x", integer())
                        .then(argument("y", integer()).then(argument("z", integer())
                                .then(argument("face", string()).executes(Create::train)))))))));
    }

    /** create train <dimension> <x> <y> <z> <face>: a track at x y z heading face into the next block. */
    private static int train(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.getServer().getLevel(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse(getString(context, "dimension"))));
        Direction face = Direction.byName(getString(context, "face"));
        if (level == null || face == null) {
            source.sendFailure(Component.literal("Unknown dimension or face"));
            return 0;
        }
        PortalTrackProvider.BlockFace track = new PortalTrackProvider.BlockFace(
                new BlockPos(getInteger(context, "x"), getInteger(context, "y"), getInteger(context, "z")), face);
        ResourceLocation block = BuiltInRegistries.BLOCK.getKey(level.getBlockState(track.getConnectedPos()).getBlock());
        PortalTrackProvider provider = AllPortalTracks.getProvider(block);
        if (provider == null) {
            source.sendFailure(Component.literal(block + " at " + track.getConnectedPos().toShortString() + " carries no portal track"));
            return 0;
        }
        PortalTrackProvider.Exit exit = provider.findExit(level, track);
        if (exit == null) {
            source.sendFailure(Component.literal("The portal at " + track.getConnectedPos().toShortString() + " has no exit"));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Exit: " + exit.level().dimension().location() + " track at "
                + exit.face().getPos().toShortString() + " facing " + exit.face().getFace().name().toLowerCase()), false);
        return 1;
    }
}
