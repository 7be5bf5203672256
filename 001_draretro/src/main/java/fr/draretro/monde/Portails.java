package fr.draretro.monde;

import fr.draretro.Constants;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.block.PortalBesancon;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

/**
 * Le voyage par les portails : du Besançon vers le Nether ou l'Overworld, et
 * de toute autre dimension vers le Besançon.
 *
 * <p>Une case hors du Nether vaut huit cases de Nether, un portail existant
 * près du point visé est réutilisé, et s'il n'y en a aucun on en construit un
 * à l'arrivée.
 */
public final class Portails {

    /** Une case hors du Nether vaut huit cases de Nether (et réciproquement). */
    private static final double ECHELLE = 8.0;

    /** Rayon de recherche d'un portail existant. */
    private static final int RAYON_RECHERCHE = 24;

    /** Hauteur d'un portail ordinaire. */
    private static final int HAUTEUR = 3;

    private Portails() {}

    /**
     * L'autre bout du portail, depuis une dimension donnée.
     *
     * @param versNether sens du portail quand l'on est dans le Besançon (ignoré ailleurs).
     */
    public static ResourceKey<Level> dimensionOpposee(ResourceKey<Level> ici, boolean versNether) {
        // Only the Besançon has two exits. Every other dimension, the Nether and the Overworld
        // included, leads back to the Besançon.
        if (Dimensions.BESANCON.equals(ici)) {
            return versNether ? Level.NETHER : Level.OVERWORLD;
        }
        return Dimensions.BESANCON;
    }

    /** Calcule la destination d'une entité traversant le portail en {@code position}. */
    public static DimensionTransition destination(ServerLevel depart, Entity entite,
            BlockPos position, boolean versNether) {
        ResourceKey<Level> cle = dimensionOpposee(depart.dimension(), versNether);
        ServerLevel arrivee = depart.getServer().getLevel(cle);
        // A null transition means the crossing does nothing.
        if (arrivee == null) {
            // La dimension n'existe pas sur ce serveur : pas de voyage.
            return null;
        }

        // Un portail construit dans le Besançon en venant du Nether y ramène.
        boolean memoire = Dimensions.BESANCON.equals(cle) && Level.NETHER.equals(depart.dimension());

        // Example: Overworld (800, 64, -1604) toward the Nether becomes (100, 64, -200), since
        // -200.5 rounds up. Between the Besançon and the Overworld the factor stays 1.
        BlockPos vise = mettreALEchelle(position, depart.dimension(), cle, arrivee);
        // memoire becomes the VERS_NETHER of a newly dug portal only. A portal found nearby keeps
        // its own setting.
        BlockPos ou = chercherPortail(arrivee, vise).orElseGet(() -> creuserPortail(arrivee, vise, memoire));

        Constants.LOGGER.info("Portail : {} {} -> {} {}",
                depart.dimension().location(), position, cle.location(), ou);
        // On arrive au pied du portail, centré sur la case.
        return new DimensionTransition(arrivee, new Vec3(ou.getX() + 0.5, ou.getY(), ou.getZ() + 0.5),
                Vec3.ZERO, entite.getYRot(), entite.getXRot(), DimensionTransition.PLAY_PORTAL_SOUND);
    }

    private static BlockPos mettreALEchelle(BlockPos position, ResourceKey<Level> depuis,
            ResourceKey<Level> vers, ServerLevel arrivee) {
        double facteur = 1.0;
        if (Level.NETHER.equals(vers)) {
            facteur = 1.0 / ECHELLE;
        } else if (Level.NETHER.equals(depuis)) {
            facteur = ECHELLE;
        }
        int x = (int) Math.round(position.getX() * facteur);
        int z = (int) Math.round(position.getZ() * facteur);
        // On garde la hauteur de départ, bornée aux limites du monde d'arrivée.
        int y = Math.clamp(position.getY(), arrivee.getMinBuildHeight() + 1,
                arrivee.getMaxBuildHeight() - HAUTEUR - 1);
        return new BlockPos(x, y, z);
    }

    /** Le portail du Besançon déjà construit le plus proche du point visé. */
    private static Optional<BlockPos> chercherPortail(ServerLevel monde, BlockPos vise) {
        PortalBesancon bloc = ModBlocks.PORTAL_BESANCON.get();
        BlockPos trouve = null;
        double meilleure = Double.MAX_VALUE;
        // Scans a 49-block cube, 117,649 positions, on every crossing. The closest portal block by
        // squared distance wins, and on ties the first one found is kept.
        for (BlockPos p : BlockPos.betweenClosed(
                vise.offset(-RAYON_RECHERCHE, -RAYON_RECHERCHE, -RAYON_RECHERCHE),
                vise.offset(RAYON_RECHERCHE, RAYON_RECHERCHE, RAYON_RECHERCHE))) {
            if (!monde.getBlockState(p).is(bloc)) {
                continue;
            }
            double d = p.distSqr(vise);
            if (d < meilleure) {
                meilleure = d;
                // betweenClosed reuses one mutable position, so it must be copied before it is
                // kept.
                trouve = p.immutable();
            }
        }
        // On arrive au pied de ce portail : on descend tant que la case du dessous en est.
        while (trouve != null && monde.getBlockState(trouve.below()).is(bloc)) {
            trouve = trouve.below();
        }
        return Optional.ofNullable(trouve);
    }

    /**
     * Construit un portail neuf au point visé : une dalle de briques de pierre
     * au pied, l'espace au-dessus dégagé, puis une colonne de portail.
     */
    private static BlockPos creuserPortail(ServerLevel monde, BlockPos socle, boolean versNether) {
        // Dalle de 3 sur 3, et l'air dégagé au-dessus sur la hauteur du portail plus une case.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                // Stone bricks replace whatever was below, without checking it. Clearing starts at
                // dy 0, so the slab is not erased again.
                monde.setBlockAndUpdate(socle.offset(dx, -1, dz), Blocks.STONE_BRICKS.defaultBlockState());
                for (int dy = 0; dy < HAUTEUR + 1; dy++) {
                    monde.setBlockAndUpdate(socle.offset(dx, dy, dz), Blocks.AIR.defaultBlockState());
                }
            }
        }
        BlockState portail = ModBlocks.PORTAL_BESANCON.get().defaultBlockState()
                .setValue(PortalBesancon.VERS_NETHER, versNether);
        for (int dy = 0; dy < HAUTEUR; dy++) {
            // The new portal is a single column one block wide and three high, with no frame
            // around it.
            monde.setBlockAndUpdate(socle.above(dy), portail);
        }
        // The bottom portal cell; the traveller lands in it, centred.
        return socle;
    }
}
