/*
 * Registers the permission-level-2 /casque command tree with Brigadier and sends each branch to a
 * handler that loops over server players. donner builds a fresh helmet for each player through
 * Casque.fabriquer, ouvrir changes the stack already in the head slot through Casque.ajouterZone,
 * and lire reports Casque.zonesPortees. When the players argument is omitted, each branch wraps
 * the executor in a one-element list, and getPlayerOrException makes the command fail for a
 * non-player source such as the console.
 */
package fr.draretro.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.draretro.custom.Casque;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Commande {@code /casque} (permission de niveau 2) :
 * <pre>
 * /casque donner  &lt;zone&gt; [joueurs]  → fabrique le casque et le remet
 * /casque ouvrir  &lt;zone&gt; [joueurs]  → ajoute la zone au casque porté
 * /casque lire             [joueurs]  → liste les zones du casque porté
 * </pre>
 * Sans joueurs nommés, la commande s'applique à celui qui l'exécute.
 */
public final class CasqueCommand {

    private CasqueCommand() {
    }

    public static void enregistrer(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each branch has two executes, one on the zone node for the executor and one on the
        // nested players node. StringArgumentType.string() accepts one word or a quoted phrase, so
        // a zone containing spaces must be quoted.
        dispatcher.register(Commands.literal("casque")
                .requires(source -> source.hasPermission(2))

                .then(Commands.literal("donner")
                        .then(Commands.argument("zone", StringArgumentType.string())
                                .executes(c -> donner(c.getSource(),
                                        StringArgumentType.getString(c, "zone"),
                                        List.of(c.getSource().getPlayerOrException())))
                                .then(Commands.argument("joueurs", EntityArgument.players())
                                        .executes(c -> donner(c.getSource(),
                                                StringArgumentType.getString(c, "zone"),
                                                EntityArgument.getPlayers(c, "joueurs"))))))

                .then(Commands.literal("ouvrir")
                        .then(Commands.argument("zone", StringArgumentType.string())
                                .executes(c -> ouvrir(c.getSource(),
                                        StringArgumentType.getString(c, "zone"),
                                        List.of(c.getSource().getPlayerOrException())))
                                .then(Commands.argument("joueurs", EntityArgument.players())
                                        .executes(c -> ouvrir(c.getSource(),
                                                StringArgumentType.getString(c, "zone"),
                                                EntityArgument.getPlayers(c, "joueurs"))))))

                .then(Commands.literal("lire")
                        .executes(c -> lire(c.getSource(),
                                List.of(c.getSource().getPlayerOrException())))
                        .then(Commands.argument("joueurs", EntityArgument.players())
                                .executes(c -> lire(c.getSource(),
                                        EntityArgument.getPlayers(c, "joueurs"))))));
    }

    /** «&nbsp;donner&nbsp;» — fabrique un casque et l'ajoute à l'inventaire, ou le lâche au sol si plein. */
    private static int donner(CommandSourceStack source, String zone, Collection<ServerPlayer> joueurs) {
        for (ServerPlayer j : joueurs) {
            // A new stack is built inside the loop because one ItemStack instance cannot sit in
            // several inventories.
            ItemStack casque = Casque.fabriquer(List.of(zone));
            // Inventory.add returns false when the stack did not fit entirely, and it shrinks the
            // stack by whatever it stored, so only the remainder is dropped.
            if (!j.getInventory().add(casque)) {
                j.drop(casque, false);
            }
            j.sendSystemMessage(Component.literal("Casque de chantier reçu — zone " + zone));
        }
        // Passing true also broadcasts the message to other operators. The result is the number of
        // targets, e.g. three players give 3.
        source.sendSuccess(() -> Component.literal("Casque « " + zone + " » remis à " + joueurs.size() + " joueur(s)"), true);
        return joueurs.size();
    }

    /** «&nbsp;ouvrir&nbsp;» — ajoute une zone au casque déjà porté (mutation en place). */
    private static int ouvrir(CommandSourceStack source, String zone, Collection<ServerPlayer> joueurs) {
        // Counts only helmets that actually gained the zone, so the result can be lower than the
        // number of targets.
        int n = 0;
        for (ServerPlayer j : joueurs) {
            ItemStack porte = j.getItemBySlot(EquipmentSlot.HEAD);
            // Order matters: a non-empty head item with no zones is reported as not being a
            // helmet, and this also catches a helmet whose zone list is empty, while an empty slot
            // gets its own message pointing to donner.
            if (Casque.zones(porte).isEmpty() && !porte.isEmpty()) {
                source.sendFailure(Component.literal(j.getName().getString() + " ne porte pas de casque de chantier."));
                continue;
            }
            if (porte.isEmpty()) {
                source.sendFailure(Component.literal(j.getName().getString() + " ne porte rien sur la tête — utiliser « donner »."));
                continue;
            }
            // ajouterZone changes the worn stack itself; false means the zone was already listed,
            // which is reported as a failure and not counted.
            if (Casque.ajouterZone(porte, zone)) {
                j.sendSystemMessage(Component.literal("Nouvelle zone ouverte : " + zone));
                n++;
            } else {
                source.sendFailure(Component.literal(j.getName().getString() + " avait déjà la zone " + zone + "."));
            }
        }
        // Copies n into an effectively final local, because the lambda given to sendSuccess cannot
        // capture the changing counter.
        int total = n;
        source.sendSuccess(() -> Component.literal("Zone « " + zone + " » ouverte sur " + total + " casque(s)"), true);
        return n;
    }

    /** «&nbsp;lire&nbsp;» — liste en clair les zones du casque porté. */
    private static int lire(CommandSourceStack source, Collection<ServerPlayer> joueurs) {
        for (ServerPlayer j : joueurs) {
            // zonesPortees works from the player rather than a stack, and an empty list is
            // reported as wearing no helmet.
            List<String> zones = Casque.zonesPortees(j);
            // false keeps each report with the sender and does not broadcast it to operators.
            source.sendSuccess(() -> Component.literal(zones.isEmpty()
                    ? j.getName().getString() + " ne porte aucun casque de chantier."
                    : j.getName().getString() + " peut bâtir : " + String.join(", ", zones)), false);
        }
        // Counts every player examined, including those without a helmet.
        return joueurs.size();
    }
}
