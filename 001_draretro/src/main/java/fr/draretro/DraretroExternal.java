/*
 * Wires the mod into NeoForge when it is constructed: it registers the mod's registries and a
 * common-setup hook on the mod bus, then adds listeners on the game bus. Equipment changes,
 * dimension changes and a once-per-second tick all lead to GardienDeChantier.reevaluer for the
 * player concerned, while logout calls GardienDeChantier.oublier. Right-clicking a CadrePortail
 * frame block with flint and steel tries to light a portal beside the clicked face, and command
 * registration installs /casque together with the travel commands.
 */
package fr.draretro;

import fr.draretro.command.CasqueCommand;
import fr.draretro.command.VoyageCommand;
import fr.draretro.custom.ModRegistries;
import fr.draretro.monde.CadrePortail;
import fr.draretro.monde.RailsCreate;
import fr.draretro.zones.GardienDeChantier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Point d'entrée du mod : enregistre les registres et branche les écouteurs
 * d'événements (briquet sur cadre de portail, gardien de chantier, commandes).
 */
@Mod(Constants.MOD_ID)
public class DraretroExternal {

    /**
     * NeoForge passes the mod bus into this constructor; lifecycle events such as common setup
     * belong there, while command, player and tick events are game events and go on
     * NeoForge.EVENT_BUS.
     */
    public DraretroExternal(IEventBus modBus) {
        Constants.LOGGER.info("Initialisation de {}", Constants.MOD_ID);

        // Registres du mod, sur le bus du mod.
        ModRegistries.register(modBus);

        modBus.addListener(DraretroExternal::surPreparationCommune);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surEnregistrementDesCommandes);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surChangementDEquipement);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surChangementDeDimension);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surDeconnexion);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surTick);
        NeoForge.EVENT_BUS.addListener(DraretroExternal::surBriquet);
    }

    private static void surBriquet(PlayerInteractEvent.RightClickBlock evenement) {
        // Only the server acts; on the client the event passes through untouched.
        if (evenement.getLevel().isClientSide()) {
            return;
        }
        if (!evenement.getItemStack().is(Items.FLINT_AND_STEEL)) {
            return;
        }
        Level monde = evenement.getLevel();
        // The target is the block on the other side of the clicked face, e.g. clicking the top of
        // a frame at (0, 64, 0) targets (0, 65, 0). The frame check below uses the clicked block
        // itself.
        BlockPos vise = evenement.getPos().relative(evenement.getFace());
        if (!monde.getBlockState(evenement.getPos()).is(CadrePortail.CADRE)) {
            return;
        }
        // Returning here leaves the event uncancelled, so vanilla flint-and-steel behaviour still
        // runs on this click.
        if (!CadrePortail.allumer(monde, vise)) {
            return;
        }
        // Le briquet s'use normalement ; l'échec n'allume rien et ne coûte rien.
        evenement.getItemStack().hurtAndBreak(1, (ServerPlayer) evenement.getEntity(),
                EquipmentSlot.MAINHAND);
        // A null player makes the sound audible to every nearby player, including the one who
        // clicked.
        monde.playSound(null, vise, SoundEvents.FLINTANDSTEEL_USE,
                SoundSource.BLOCKS, 1f, 1f);
        // Cancelling stops the default block and item use from also running for this click.
        evenement.setCanceled(true);
    }

    private static void surPreparationCommune(FMLCommonSetupEvent evenement) {
        // enqueueWork defers RailsCreate.enregistrer to the main thread instead of running it on
        // the parallel mod-loading thread.
        evenement.enqueueWork(RailsCreate::enregistrer);
    }

    private static void surChangementDEquipement(LivingEquipmentChangeEvent evenement) {
        // This event fires for any living entity, so mobs are filtered out here.
        if (evenement.getEntity() instanceof ServerPlayer joueur) {
            GardienDeChantier.reevaluer(joueur);
        }
    }

    private static void surChangementDeDimension(PlayerEvent.PlayerChangedDimensionEvent evenement) {
        if (evenement.getEntity() instanceof ServerPlayer joueur) {
            GardienDeChantier.reevaluer(joueur);
        }
    }

    private static void surDeconnexion(PlayerEvent.PlayerLoggedOutEvent evenement) {
        if (evenement.getEntity() instanceof ServerPlayer joueur) {
            GardienDeChantier.oublier(joueur);
        }
    }

    /** Toutes les 20 ticks (~1 s) : réévalue chaque joueur connecté. */
    private static void surTick(ServerTickEvent.Post evenement) {
        // The Post phase runs after the server's own work for that tick; the modulo keeps ticks 0,
        // 20, 40 and so on.
        if (evenement.getServer().getTickCount() % 20 != 0) {
            return;
        }
        // Covers every online player whether or not an equipment or dimension event fired for
        // them.
        for (ServerPlayer joueur : evenement.getServer().getPlayerList().getPlayers()) {
            GardienDeChantier.reevaluer(joueur);
        }
    }

    private static void surEnregistrementDesCommandes(RegisterCommandsEvent evenement) {
        CasqueCommand.enregistrer(evenement.getDispatcher());
        // « /besancon » et « /survie ».
        VoyageCommand.enregistrer(evenement.getDispatcher());
    }
}
