package fr.draretro.monde;

import fr.draretro.Constants;
import fr.draretro.custom.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Détection d'un cadre de portail en forme libre.
 *
 * <p>Tout trou vertical entièrement bordé de blocs du tag {@link #CADRE}
 * peut être allumé en portail.
 */
public final class CadrePortail {

    /** Les blocs qui tiennent lieu de cadre. */
    public static final TagKey<Block> CADRE = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("draretro", "cadre_portail"));

    /** Surface maximale de l'intérieur d'un portail. */
    private static final int SURFACE_MAX = 400;

    private CadrePortail() {}

    /**
     * Allume le portail en {@code depart} s'il est entouré d'un cadre fermé.
     *
     * @return vrai si quelque chose s'est allumé.
     */
    public static boolean allumer(Level monde, BlockPos depart) {
        // Only vertical planes are tried, and X first: if both planes close, the X one is lit.
        for (Direction.Axis axe : new Direction.Axis[] {Direction.Axis.X, Direction.Axis.Z}) {
            List<BlockPos> interieur = interieurFerme(monde, depart, axe);
            if (interieur != null) {
                // The default state has VERS_NETHER false.
                BlockState portail = ModBlocks.PORTAL_BESANCON.get().defaultBlockState();
                for (BlockPos p : interieur) {
                    monde.setBlock(p, portail, Block.UPDATE_CLIENTS);
                }
                Constants.LOGGER.info("Portail allume en {} sur l'axe {} ({} blocs)",
                        depart, axe, interieur.size());
                return true;
            }
        }
        return false;
    }

    /**
     * Remplit l'intérieur du cadre par propagation depuis {@code depart}.
     *
     * <p>Si la propagation atteint un bord qui n'est pas du cadre, le trou n'est
     * pas fermé et l'on renonce. Une surface trop grande renonce aussi.
     *
     * @return la liste des cases du portail, ou {@code null} si le cadre ne ferme pas.
     */
    private static List<BlockPos> interieurFerme(Level monde, BlockPos depart, Direction.Axis axe) {
        // Fire counts as empty, so lighting a fire in the hole can start a portal.
        if (!estVide(monde, depart)) {
            return null;
        }
        // Les quatre directions du plan du portail.
        Direction[] voisinage = { Direction.UP, Direction.DOWN,
                axe == Direction.Axis.X ? Direction.NORTH : Direction.WEST,
                axe == Direction.Axis.X ? Direction.SOUTH : Direction.EAST };

        // Cells are marked when queued, so each cell enters the queue once.
        Set<BlockPos> vus = new HashSet<>();
        Deque<BlockPos> aVoir = new ArrayDeque<>();
        List<BlockPos> interieur = new ArrayList<>();
        aVoir.add(depart);
        vus.add(depart);
        while (!aVoir.isEmpty()) {
            BlockPos p = aVoir.poll();
            interieur.add(p);
            // Gives up at the 401st cell. A 20 by 20 interior (400 cells) still lights, and an
            // unbounded opening fails quickly instead of flooding.
            if (interieur.size() > SURFACE_MAX) {
                return null;
            }
            for (Direction d : voisinage) {
                BlockPos v = p.relative(d);
                if (vus.contains(v)) {
                    continue;
                }
                // Existing portal blocks count as empty, so an already lit portal can be filled
                // again.
                if (estVide(monde, v)) {
                    vus.add(v);
                    aVoir.add(v);
                } else if (!monde.getBlockState(v).is(CADRE)) {
                    // Un trou dans le cadre : le portail fuirait.
                    return null;
                }
            }
        }
        return interieur;
    }

    private static boolean estVide(Level monde, BlockPos position) {
        BlockState etat = monde.getBlockState(position);
        return etat.isAir() || etat.is(BlockTags.FIRE) || etat.is(ModBlocks.PORTAL_BESANCON.get());
    }
}
