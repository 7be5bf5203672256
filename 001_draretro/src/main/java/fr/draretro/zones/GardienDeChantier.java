/*
 * Puts players in the besac_builders:besancon dimension in survival or adventure mode, depending
 * on whether the build-site zone they stand in is one of the zones their worn helmet covers, and
 * shows the result in the action bar. reevaluer reads the zone from Zones.zoneA and the covered
 * zones from Casque.zonesPortees. It stores a zone/verdict key per UUID in a shared static map, so
 * it acts only when that key changes. oublier drops the key, so the next call acts again.
 * Operators (level 2) and spectators are never changed.
 */
package fr.draretro.zones;

import fr.draretro.custom.Casque;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public final class GardienDeChantier {
    private GardienDeChantier() {}

    /** Dernier état annoncé par joueur, pour ne réagir qu'au CHANGEMENT. */
    private static final Map<UUID, String> derniereZone = new HashMap<>();

    public static void oublier(ServerPlayer joueur) {
        derniereZone.remove(joueur.getUUID());
    }

    public static void reevaluer(ServerPlayer joueur) {
        if (!estDansBesancon(joueur)) {
            // Hors de Besançon on ne contraint pas le mode : on se rend la main.
            derniereZone.remove(joueur.getUUID());
            return;
        }
        if (joueur.hasPermissions(2) || joueur.isSpectator()) {
            return;
        }

        String zone = Zones.zoneA(joueur.serverLevel(), joueur.blockPosition());
        // A null zone (no named server claim, or zones disabled) is never allowed, so it gives
        // ADVENTURE.
        boolean autorise = zone != null && Casque.zonesPortees(joueur).contains(zone);
        GameType voulu = autorise ? GameType.SURVIVAL : GameType.ADVENTURE;

        // For example, "-/false" when outside any site and "A/true" in an allowed zone "A"; moving
        // between two unclaimed spots keeps "-/false", so nothing repeats.
        String cle = (zone == null ? "-" : zone) + "/" + autorise;
        if (cle.equals(derniereZone.get(joueur.getUUID()))) {
            return;
        }
        derniereZone.put(joueur.getUUID(), cle);

        if (joueur.gameMode.getGameModeForPlayer() != voulu) {
            joueur.setGameMode(voulu);
        }
        annoncer(joueur, zone, autorise);
    }

    private static void annoncer(ServerPlayer joueur, String zone, boolean autorise) {
        Component message;
        if (autorise) {
            message = Component.literal("Chantier de " + zone + " — vous pouvez bâtir.");
        } else if (zone != null) {
            message = Component.literal("Chantier de " + zone
                    + " — il vous faut le casque de cette zone pour y bâtir.");
        } else if (!Zones.disponible()) {
            message = Component.literal("Les zones de chantier sont indisponibles.");
        } else {
            message = Component.literal("Hors chantier — vous visitez.");
        }
        joueur.displayClientMessage(message, true);   // actionbar
    }

    private static boolean estDansBesancon(ServerPlayer joueur) {
        return joueur.serverLevel().dimension().location().toString()
                .equals("besac_builders:besancon");
    }
}
