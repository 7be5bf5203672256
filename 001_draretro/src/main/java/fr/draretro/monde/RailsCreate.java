package fr.draretro.monde;

import com.simibubi.create.api.contraption.train.PortalTrackProvider;
import com.simibubi.create.content.trains.track.AllPortalTracks;

import fr.draretro.Constants;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.block.PortalBesancon;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Les rails de Create traversent les portails de Besançon.
 *
 * <p>L'intégration passe par l'API de Create : un fournisseur, enregistré
 * pour le bloc du portail.
 *
 * <p>Si Create est absent, l'erreur de liaison est rattrapée et les portails
 * fonctionnent sans les trains.
 */
public final class RailsCreate {

    private RailsCreate() {}

    /** Inscrit le portail auprès de Create, si Create est là. */
    public static void enregistrer() {
        // Catching LinkageError covers the NoClassDefFoundError raised when Create's classes are
        // absent at runtime.
        try {
            PortalBesancon bloc = ModBlocks.PORTAL_BESANCON.get();
            AllPortalTracks.tryRegisterIntegration(
                    BuiltInRegistries.BLOCK.getKey(bloc),
                    (monde, face) -> {
                        ResourceKey<Level> ici = monde.dimension();
                        // The face is the inbound track's; the portal is the block it runs into.
                        boolean retour = monde.getBlockState(face.getConnectedPos()).getValue(PortalBesancon.VERS_NETHER);
                        ResourceKey<Level> ailleurs = Portails.dimensionOpposee(ici, retour);
                        // The same dimension choice as Portails.destination, so trains and walkers
                        // go to the same dimension.
                        return PortalTrackProvider.fromPortal(monde, face, ici, ailleurs, bloc);
                    });
            Constants.LOGGER.info("Portail de Besancon inscrit aupres de Create : les trains traversent");
        } catch (LinkageError absent) {
            Constants.LOGGER.info("Create n'est pas la : les portails restent, les trains ne les traversent pas");
        }
    }
}
