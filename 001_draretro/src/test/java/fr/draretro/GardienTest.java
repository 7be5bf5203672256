/*
 * Starts a server with the default levels and claims chunk (0, 0) of the Besançon level as a
 * server claim named Battant through the Open Parties and Claims API. One player then joins. The
 * tests check the game mode and last message after a teleport, a helmet change, a move followed by
 * ticks, a reconnection, and for an operator and a spectator.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.draretro.custom.Casque;
import fr.draretro.monde.Dimensions;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.GameType;
import net.neoforged.host.Main;
import net.neoforged.host.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.pac.common.claims.api.SpecialClaimOwners;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** Le gardien de chantier, dans le Besançon, règle le mode de jeu d'après le claim et le casque. */
class GardienTest {

    private MinecraftServer serveur;
    private ServerLevel besancon;
    private ServerPlayer joueur;

    @BeforeEach
    void demarrer() {
        ModLoader.loadMods();
        serveur = new MinecraftServer(Main.LEVELS);
        serveur.start();
        besancon = serveur.getLevel(Dimensions.BESANCON);
        // Le chantier « Battant » : un claim serveur sur le tronçon (0, 0), de x/z 0 à 15.
        OpenPACServerAPI.get(serveur).getServerClaimsManager()
                .claim(besancon.dimension().location(), SpecialClaimOwners.SERVER, "Battant", 0, 0);
        joueur = serveur.join("Dominique");
    }

    @AfterEach
    void arreter() {
        // Each test starts its own server, so each one is stopped here.
        serveur.stop();
    }

    /**
     * Advances the server by the given number of ticks, one tickServer call each.
     */
    private void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            serveur.tickServer();
        }
    }

    private static String dernier(ServerPlayer j) {
        List<Component> l = j.getMessages();
        // Returns an empty string when the player has no message yet, so the assertions never
        // throw on an empty list.
        return l.isEmpty() ? "" : l.get(l.size() - 1).getString();
    }

    private static GameType mode(ServerPlayer j) {
        return j.gameMode.getGameModeForPlayer();
    }

    @Test
    void leCasqueDuChantierPermetDeBatir() {
        // (5.5, 5.5) lies in chunk (0, 0), so the player enters the Battant site without its
        // helmet and is put in adventure mode.
        joueur.teleportTo(besancon, 5.5, 64, 5.5, 0, 0);
        assertEquals(GameType.ADVENTURE, mode(joueur));
        assertEquals("Chantier de Battant — il vous faut le casque de cette zone pour y bâtir.", dernier(joueur));
        // Putting on the helmet alone, with no move or tick, is enough to switch to survival and
        // send the new message.
        joueur.setItemSlot(EquipmentSlot.HEAD, Casque.fabriquer(List.of("Battant")));
        assertEquals(GameType.SURVIVAL, mode(joueur));
        assertEquals("Chantier de Battant — vous pouvez bâtir.", dernier(joueur));
    }

    @Test
    void leGardienSesCas() {
        // Hors du Besançon, rien ne change.
        joueur.setGameMode(GameType.CREATIVE);
        joueur.setItemSlot(EquipmentSlot.HEAD, Casque.fabriquer(List.of("Battant")));
        assertEquals(GameType.CREATIVE, mode(joueur));
        assertTrue(joueur.getMessages().isEmpty());

        // Toutes les 20 ticks : sorti du claim sans événement, il visite ; rien n'est redit sans changement.
        joueur.teleportTo(besancon, 5.5, 64, 5.5, 0, 0);
        assertEquals(GameType.SURVIVAL, mode(joueur));
        // x/z 100.5 falls in chunk (6, 6), since 100 / 16 = 6.25, which is outside the claim.
        joueur.setPos(100.5, 64, 100.5);
        attendre(20);
        assertEquals(GameType.ADVENTURE, mode(joueur));
        assertEquals("Hors chantier — vous visitez.", dernier(joueur));
        attendre(20);
        // There are still two messages, the site one at the teleport and the visit one; the second
        // 20-tick round, with nothing changed, adds none.
        assertEquals(2, joueur.getMessages().size());

        // La déconnexion l'oublie : revenu, il est annoncé de nouveau.
        serveur.leave(joueur);
        // Rejoining gives a new player object with the same name.
        joueur = serveur.join("Dominique");
        joueur.teleportTo(besancon, 100.5, 64, 100.5, 0, 0);
        // Teleporting straight to (100.5, 100.5) in the Besançon announces the visit once more.
        assertEquals(GameType.ADVENTURE, mode(joueur));
        assertEquals("Hors chantier — vous visitez.", dernier(joueur));

        // Opérateurs et spectateurs gardent leur mode.
        ServerPlayer op = serveur.join("Eugene");
        op.setPermissionLevel(2);
        op.setGameMode(GameType.CREATIVE);
        ServerPlayer spectateur = serveur.join("Fanny");
        spectateur.setGameMode(GameType.SPECTATOR);
        // Both enter the claim without a helmet, yet keep creative and spectator modes and receive
        // no message.
        op.teleportTo(besancon, 5.5, 64, 5.5, 0, 0);
        spectateur.teleportTo(besancon, 5.5, 64, 5.5, 0, 0);
        assertEquals(GameType.CREATIVE, mode(op));
        assertEquals(GameType.SPECTATOR, mode(spectateur));
        assertTrue(op.getMessages().isEmpty() && spectateur.getMessages().isEmpty());
    }
}
