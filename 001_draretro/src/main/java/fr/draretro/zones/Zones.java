package fr.draretro.zones;

import fr.draretro.Constants;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import xaero.pac.common.claims.api.SpecialClaimOwners;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;
import xaero.pac.common.server.claims.player.api.IServerPlayerClaimInfoAPI;

/**
 * Lecture des zones de chantier depuis l'API d'Open Parties and Claims.
 *
 * <p>Une zone de chantier = un claim SERVEUR. Un claim JOUEUR n'est jamais
 * reconnu comme un chantier : {@link #zoneA} renvoie alors null.</p>
 *
 * <p>{@link #disponible} passe à {@code false} au premier signe que l'API ne
 * correspond plus : on le dit alors dans les logs, et plus aucune zone n'est
 * reconnue.</p>
 */
public final class Zones {
    private Zones() {}

    /**
     * Never set back to true in this class: once cleared, every later lookup returns null.
     */
    private static boolean disponible = true;

    /**
     * @return le nom de la zone de chantier en cette position, ou null si la
     *         position n'est pas sur un claim serveur nommé.
     */
    @Nullable
    public static String zoneA(ServerLevel niveau, BlockPos position) {
        // After a LinkageError this returns early, which is also why that error is logged only
        // once.
        if (!disponible) {
            return null;
        }
        MinecraftServer serveur = niveau.getServer();
        ResourceLocation dimension = niveau.dimension().location();
        try {
            IServerClaimsManagerAPI manager =
                    OpenPACServerAPI.get(serveur).getServerClaimsManager();

            IPlayerChunkClaimAPI claim = manager.get(dimension, position);
            if (claim == null) {
                return null;
            }
            // Un claim joueur n'a pas l'id SpecialClaimOwners.SERVER :
            // ce n'est pas un chantier.
            if (!SpecialClaimOwners.SERVER.equals(claim.getPlayerId())) {
                return null;
            }
            IServerPlayerClaimInfoAPI info = manager.getPlayerInfo(claim.getPlayerId());
            if (info == null) {
                return null;
            }
            // The sub-config index picks which named server sub-config covers this position; a
            // missing or blank name means the claim is not a zone.
            String nom = info.getClaimsName(claim.getSubConfigIndex());
            return (nom == null || nom.isBlank()) ? null : nom;
        } catch (LinkageError erreur) {
            // L'API ne correspond plus : on le dit une seule fois, et on ne
            // reconnaît plus aucune zone ensuite.
            disponible = false;
            Constants.LOGGER.error("L'API d'Open Parties and Claims est introuvable"
                    + " ou a change : les zones de chantier sont desactivees."
                    + " Aucun casque n'autorisera de construction.", erreur);
            return null;
        } catch (RuntimeException erreur) {
            Constants.LOGGER.warn("Lecture de la zone impossible en {} : {}",
                    position, erreur.toString());
            return null;
        }
    }

    /** Faux après le premier LinkageError : l'API n'est plus celle attendue. */
    public static boolean disponible() {
        return disponible;
    }
}
