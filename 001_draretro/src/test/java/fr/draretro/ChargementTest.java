/*
 * Loads the mod through ModLoader and checks that each of the five block ids resolves to an
 * unbreakable block with a matching block item. It also checks that the zones data component, the
 * creative tab with exactly those five items in order, and the Create portal-track provider exist.
 * It then starts a server with Main.LEVELS and checks that its root commands include the three
 * commands.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.trains.track.AllPortalTracks;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.host.Main;
import net.neoforged.host.ModLoader;

import org.junit.jupiter.api.Test;

/** Le mod se charge dans l'hôte, remplit ses registres et ses commandes. */
class ChargementTest {

    private static final List<String> BLOCS =
            List.of("teleporter", "sender_chest", "portal_besancon", "portal_creative", "portal_survival");

    @Test
    void leModSeChargeEtSInscrit() {
        assertTrue(ModLoader.loadMods().get("draretro") instanceof DraretroExternal);
        for (String nom : BLOCS) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("draretro", nom);
            // A default destroy time of -1 is the value Minecraft gives blocks that cannot be
            // broken; the block name is the failure message.
            assertEquals(-1f, BuiltInRegistries.BLOCK.get(id).defaultDestroyTime(), nom);
            assertEquals(BuiltInRegistries.BLOCK.get(id), ((BlockItem) BuiltInRegistries.ITEM.get(id)).getBlock());
        }
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.fromNamespaceAndPath("draretro", "zones")));
        List<String> onglet = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("draretro", "draretro"))
                .getDisplayItems().stream().map(ItemStack::getItem)
                .map(i -> BuiltInRegistries.ITEM.getKey(i).getPath()).toList();
        // Comparing lists checks order too, so the tab must show exactly these five items, in this
        // order, and nothing else.
        assertEquals(BLOCS, onglet);
        assertNotNull(AllPortalTracks.getProvider(ResourceLocation.fromNamespaceAndPath("draretro", "portal_besancon")));

        // A started server is needed to read the command tree; containsAll lets other root
        // commands sit beside the three.
        MinecraftServer serveur = new MinecraftServer(Main.LEVELS);
        serveur.start();
        List<String> commandes = serveur.getCommands().getDispatcher().getRoot().getChildren().stream()
                .map(n -> n.getName()).toList();
        assertTrue(commandes.containsAll(List.of("casque", "besancon", "survie")), commandes.toString());
    }
}
