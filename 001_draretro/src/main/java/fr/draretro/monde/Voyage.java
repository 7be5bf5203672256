package fr.draretro.monde;

import fr.draretro.Constants;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Le voyage d'un monde à l'autre : téléportation directe dans une dimension
 * du serveur.
 */
public final class Voyage {

    /** Demi-côté de la dalle posée sous une arrivée dans le vide. */
    private static final int RAYON_PALIER = 3;

    private Voyage() {}

    /**
     * Téléporte le joueur en {@code position} de la dimension {@code destination}.
     *
     * @return vrai si le voyage a eu lieu ; faux si la dimension n'existe pas.
     */
    public static boolean envoyer(ServerPlayer joueur, ResourceKey<Level> destination, BlockPos position) {
        // getLevel returns null for a dimension this server does not have.
        ServerLevel monde = joueur.getServer().getLevel(destination);
        if (monde == null) {
            Constants.LOGGER.warn("Dimension inconnue : {}", destination.location());
            return false;
        }

        // Un point d'arrivée sans un bloc dessous, c'est la chute libre : on
        // pose une petite dalle si le joueur arrive dans le vide.
        assurerUnSol(monde, position);

        // The slab is laid before the teleport, so the player lands on it, centred on the block.
        joueur.teleportTo(monde, position.getX() + 0.5, position.getY(), position.getZ() + 0.5,
                joueur.getYRot(), joueur.getXRot());
        return true;
    }

    /** Pose une dalle modeste si le point d'arrivée est dans le vide. */
    private static void assurerUnSol(ServerLevel monde, BlockPos exact) {
        BlockPos sol = exact.below();
        // Only the block directly below is tested. If it is solid, nothing is placed, even if
        // cells around it are air.
        if (!monde.getBlockState(sol).isAir()) {
            return;
        }
        // Un carré de 7 sur 7 autour de l'arrivée : assez pour ne pas y tomber.
        for (int dx = -RAYON_PALIER; dx <= RAYON_PALIER; dx++) {
            for (int dz = -RAYON_PALIER; dz <= RAYON_PALIER; dz++) {
                BlockPos dalle = sol.offset(dx, 0, dz);
                // Only air is filled, so existing blocks in the square are never replaced.
                if (monde.getBlockState(dalle).isAir()) {
                    monde.setBlockAndUpdate(dalle, Blocks.STONE_BRICKS.defaultBlockState());
                }
            }
        }
    }

}
