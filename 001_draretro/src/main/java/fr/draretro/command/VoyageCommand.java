/*
 * Registers two Brigadier commands that need no permission and both lead to partir. partir hands
 * the executing player to Voyage.envoyer with a target dimension and position, then reports the
 * result through translation keys.
 */
package fr.draretro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.draretro.monde.Dimensions;
import fr.draretro.monde.Voyage;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Voyages vers les mondes du serveur.
 *
 * <pre>
 * /besancon  → dimension Besançon, au point d'arrivée prévu
 * /survie    → dimension de survie, au point d'apparition de l'overworld
 * </pre>
 */
public final class VoyageCommand {

    private VoyageCommand() {
    }

    public static void enregistrer(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Pas de permission exigée : tout joueur peut voyager.
        dispatcher.register(Commands.literal("besancon")
                .executes(c -> partir(c.getSource(), true)));
        dispatcher.register(Commands.literal("survie")
                .executes(c -> partir(c.getSource(), false)));
    }

    private static int partir(CommandSourceStack source, boolean versBesancon) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the console.
        ServerPlayer joueur = source.getPlayerOrException();
        // Besançon travel uses the fixed Dimensions.ARRIVEE_BESANCON point. Survival travel passes
        // the overworld's shared spawn position, read again on every call, as the target in the
        // survival dimension.
        boolean parti = versBesancon
                ? Voyage.envoyer(joueur, Dimensions.BESANCON, Dimensions.ARRIVEE_BESANCON)
                : Voyage.envoyer(joueur, Dimensions.SURVIE, joueur.getServer()
                .overworld().getSharedSpawnPos());
        // A false result from envoyer is reported as a missing dimension, and the return of 0
        // tells Brigadier that nothing succeeded.
        if (!parti) {
            source.sendFailure(Component.translatable("draretro.voyage.dimension_absente"));
            return 0;
        }
        source.sendSuccess(() -> Component.translatable(
                versBesancon ? "draretro.voyage.vers_besancon" : "draretro.voyage.vers_survie"), false);
        return 1;
    }
}
