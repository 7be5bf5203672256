/*
 * Runs /casque, /besancon and /survie on a fresh server with two players, either from the console
 * source or from a player's own source. Each test checks the result count, the helmet zones read
 * back through Casque, the player's level and position, and the newest message on the console or
 * for a player. The two dernier helpers read only the last message, so each assertion must follow
 * the command it checks.
 */
package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.draretro.custom.Casque;
import fr.draretro.monde.Dimensions;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.host.Main;
import net.neoforged.host.ModLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Les commandes /casque donner, ouvrir, lire, /besancon et /survie, lancées comme sur la console. */
class CommandesTest {

    /**
     * Server and both players are built anew by demarrer before each test, so inventories, blocks
     * and messages never carry over.
     */
    private MinecraftServer serveur;
    private ServerPlayer steve;
    private ServerPlayer alex;

    @BeforeEach
    void demarrer() {
        serveur = demarrer(Main.LEVELS);
        steve = serveur.join("Steve");
        alex = serveur.join("Alex");
    }

    /**
     * Loads the mods before building the server so the commands are registered; besanconSesCas
     * calls it again with only the Overworld to test a missing dimension.
     */
    private static MinecraftServer demarrer(List<net.minecraft.resources.ResourceKey<Level>> niveaux) {
        ModLoader.loadMods();
        MinecraftServer s = new MinecraftServer(niveaux);
        s.start();
        return s;
    }

    /**
     * Returns the command's result count, which the tests compare with 0 for a failure and with
     * the number of players served on success.
     */
    private int console(String ligne) {
        return serveur.getCommands().performPrefixedCommand(serveur.createCommandSourceStack(), ligne);
    }

    /**
     * Same as console, but the source is the player with that player's permission level, which
     * decides whether /casque is available.
     */
    private int par(ServerPlayer joueur, String ligne) {
        return serveur.getCommands().performPrefixedCommand(joueur.createCommandSourceStack(), ligne);
    }

    /**
     * Last console line; it throws if the console has received nothing yet.
     */
    private String dernier() {
        List<Component> l = serveur.getConsoleMessages();
        return l.get(l.size() - 1).getString();
    }

    private static String dernier(ServerPlayer joueur) {
        return joueur.getMessages().get(joueur.getMessages().size() - 1).getString();
    }

    /**
     * Puts a helmet made by Casque.fabriquer on the head slot, with these zones in this order.
     */
    private void coiffer(ServerPlayer joueur, String... zones) {
        joueur.setItemSlot(EquipmentSlot.HEAD, Casque.fabriquer(Arrays.asList(zones)));
    }

    @Test
    void donnerRemetUnCasqueDeChantier() {
        assertEquals(1, console("casque donner Battant Steve"));
        // With an empty inventory, the helmet is expected in the first slot.
        ItemStack casque = steve.getInventory().items[0];
        assertTrue(casque.is(Items.LEATHER_HELMET));
        assertEquals("Casque de chantier", casque.get(DataComponents.CUSTOM_NAME).getString());
        assertTrue(casque.has(DataComponents.UNBREAKABLE));
        assertEquals(List.of("Battant"), Casque.zones(casque));
        // The console gets a summary with the zone and the count of players served.
        assertEquals("Casque « Battant » remis à 1 joueur(s)", dernier());
    }

    @Test
    void donnerSesCas() {
        // With every slot filled, the helmet for this player cannot go in the inventory and must
        // drop as an item entity at the player's block. Permission level 2 makes this player an
        // operator who receives the feedback checked below.
        Arrays.fill(alex.getInventory().items, new ItemStack(Items.FLINT_AND_STEEL));
        alex.setPermissionLevel(2);
        // @a selects both players, hence the result 2.
        assertEquals(2, console("casque donner Voirie @a"));
        ItemEntity lache = (ItemEntity) alex.level().getEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
        assertEquals(List.of("Voirie"), Casque.zones(lache.getItem()));
        assertEquals(alex.blockPosition(), lache.blockPosition());

        // Sans joueurs : au lanceur ; l'opérateur Alex est prévenu, pas Steve qui n'en est pas un.
        assertEquals(1, serveur.getCommands().performPrefixedCommand(
                serveur.createCommandSourceStack().withEntity(steve), "casque donner Nord"));
        // Slot 1, because slot 0 already holds the Voirie helmet from the @a call above.
        assertEquals(List.of("Nord"), Casque.zones(steve.getInventory().items[1]));
        // The operator sees the feedback in square brackets prefixed by the source's name, while
        // the sender gets only the reception message checked next.
        assertEquals("[Steve: Casque « Nord » remis à 1 joueur(s)]", dernier(alex));
        assertEquals("Casque de chantier reçu — zone Nord", dernier(steve));

        // From the console, with no player argument there is no sender to fall back on, so the
        // command fails with 0 and the game's standard text.
        assertEquals(0, console("casque donner Nord"));
        assertEquals("A player is required to run this command here", dernier());
        // An unknown name selects nobody and also returns 0.
        assertEquals(0, console("casque donner Nord Herobrine"));
        assertEquals("No player was found", dernier());
    }

    @Test
    void ouvrirAjouteLaZoneAuCasquePorte() {
        coiffer(steve, "Battant");
        // The new zone is appended after the existing one, keeping the order in which zones were
        // opened.
        assertEquals(1, console("casque ouvrir Voirie Steve"));
        assertEquals(List.of("Battant", "Voirie"), Casque.zonesPortees(steve));
        assertEquals("Zone « Voirie » ouverte sur 1 casque(s)", dernier());
    }

    @Test
    void ouvrirSesEchecs() {
        // Nothing is on the head, so the first console line is the refusal and the result is 0.
        assertEquals(0, console("casque ouvrir Voirie Steve"));
        assertEquals("Steve ne porte rien sur la tête — utiliser « donner ».", serveur.getConsoleMessages().get(0).getString());
        steve.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        coiffer(alex, "Voirie");
        // Through @a, one player wears a plain leather helmet and the other already has the zone,
        // so neither counts and the total is 0. subList(2, 5) skips the two lines left by the
        // first call.
        assertEquals(0, console("casque ouvrir Voirie @a"));
        assertEquals(List.of("Steve ne porte pas de casque de chantier.", "Alex avait déjà la zone Voirie.",
                        "Zone « Voirie » ouverte sur 0 casque(s)"),
                serveur.getConsoleMessages().subList(2, 5).stream().map(Component::getString).toList());
        // Once one player wears a site helmet without the zone, the same @a call counts 1.
        coiffer(steve, "Battant");
        assertEquals(1, console("casque ouvrir Voirie @a"));
    }

    @Test
    void lireListeLesZonesDuCasquePorte() {
        coiffer(steve, "Battant", "Voirie");
        assertEquals(1, console("casque lire Steve"));
        // Zones are joined by a comma and a space, in their stored order.
        assertEquals("Steve peut bâtir : Battant, Voirie", dernier());
    }

    @Test
    void lireSesCas() {
        // As an operator, this player can run /casque from his own source, and the selectors @s,
        // @p and @a then resolve relative to him.
        steve.setPermissionLevel(2);
        assertEquals(1, par(steve, "casque lire @s"));
        assertEquals("Steve ne porte aucun casque de chantier.", dernier(steve));
        coiffer(alex, "Battant");
        // Moves the other player 30 blocks along z so that @p, the nearest player, resolves to the
        // sender himself.
        alex.teleportTo(serveur.overworld(), 0.5, 64, 30.5, 0, 0);
        assertEquals(1, par(steve, "casque lire @p"));
        assertEquals("Steve ne porte aucun casque de chantier.", dernier(steve));
        // @a counts both players, and the last message is about the second player, who wears the
        // helmet.
        assertEquals(2, par(steve, "casque lire @a"));
        assertEquals("Alex peut bâtir : Battant", dernier(steve));
        // Un joueur ordinaire ne voit pas /casque.
        assertEquals(0, par(alex, "casque lire"));
        // A result of 0 with the game's unknown-command text shows that the node is hidden, not
        // refused.
        assertEquals("Unknown command: casque", dernier(alex));
    }

    @Test
    void besanconEnvoieAuPointDArrivee() {
        // The arrival block is (3877, -39, 2992) and the player is centred on it, so x is 3877.5.
        assertEquals(1, par(steve, "besancon"));
        ServerLevel besancon = serveur.getLevel(Dimensions.BESANCON);
        assertSame(besancon, steve.level());
        assertEquals(new BlockPos(3877, -39, 2992), steve.blockPosition());
        assertEquals(3877.5, steve.getX());
        assertEquals("En route pour le Besançon !", dernier(steve));
        // A 7 × 7 stone-brick floor lies one block below the arrival, 3 blocks either side of 3877
        // and 2992; the block just outside at x 3873 stays air.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(3874, -40, 2989), new BlockPos(3880, -40, 2995))) {
            assertTrue(besancon.getBlockState(p).is(Blocks.STONE_BRICKS), p.toString());
        }
        assertTrue(besancon.getBlockState(new BlockPos(3873, -40, 2992)).isAir());
    }

    @Test
    void besanconSesCas() {
        ServerLevel besancon = serveur.getLevel(Dimensions.BESANCON);
        // A block already inside the 7 × 7 area is not replaced by the floor.
        besancon.setBlockAndUpdate(new BlockPos(3880, -40, 2995), Blocks.OBSIDIAN.defaultBlockState());
        assertEquals(1, par(steve, "besancon"));
        assertTrue(besancon.getBlockState(new BlockPos(3880, -40, 2995)).is(Blocks.OBSIDIAN));
        // Un sol déjà là sous l'arrivée : rien n'est posé autour.
        besancon.setBlockAndUpdate(new BlockPos(3877, -40, 2992), Blocks.GLASS.defaultBlockState());
        // Removing a neighbouring floor block and then finding it still air after the trip is what
        // shows the floor was skipped.
        besancon.removeBlock(new BlockPos(3876, -40, 2992), false);
        assertEquals(1, par(steve, "besancon"));
        assertTrue(besancon.getBlockState(new BlockPos(3876, -40, 2992)).isAir());

        // From the console there is no player to move, so the command fails with the game's
        // message.
        assertEquals(0, console("besancon"));
        assertEquals("A player is required to run this command here", dernier());

        // On a second server with only the Overworld, the player stays at his spawn (0, 64, 0) and
        // the command returns 0 with the missing-dimension message.
        serveur = demarrer(List.of(Level.OVERWORLD));
        ServerPlayer seul = serveur.join("Steve");
        assertEquals(0, par(seul, "besancon"));
        assertEquals("Cette dimension n'existe pas sur ce serveur.", dernier(seul));
        assertSame(serveur.overworld(), seul.level());
        assertEquals(new BlockPos(0, 64, 0), seul.blockPosition());
    }

    @Test
    void survieRameneAuPointDApparition() {
        // The spawn is moved first, so arriving exactly at (100, 70, -20) shows that /survie uses
        // the Overworld's default spawn.
        serveur.overworld().setDefaultSpawnPos(new BlockPos(100, 70, -20));
        // Going to the Besançon first makes the return a real change of level.
        par(steve, "besancon");
        assertEquals(1, par(steve, "survie"));
        assertSame(serveur.overworld(), steve.level());
        assertEquals(new BlockPos(100, 70, -20), steve.blockPosition());
        assertEquals("Retour au monde de survie !", dernier(steve));
    }
}
