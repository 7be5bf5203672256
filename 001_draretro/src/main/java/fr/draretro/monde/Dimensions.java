package fr.draretro.monde;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * BESANCON is under the besac_builders namespace, not draretro. If the server has no such
 * dimension, getLevel returns null, and Portails and Voyage handle that case.
 */
public final class Dimensions {

    /** La dimension du Besançon. */
    public static final ResourceKey<Level> BESANCON = cle("besac_builders", "besancon");

    /** Le monde de survie : son Overworld. */
    public static final ResourceKey<Level> SURVIE = Level.OVERWORLD;

    /** Où l'on arrive en entrant dans le Besançon. */
    public static final BlockPos ARRIVEE_BESANCON = new BlockPos(3877, -39, 2992);

    private Dimensions() {}

    private static ResourceKey<Level> cle(String espace, String chemin) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(espace, chemin));
    }

}
