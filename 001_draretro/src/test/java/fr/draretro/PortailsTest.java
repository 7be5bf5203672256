package fr.draretro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.api.contraption.train.PortalTrackProvider;
import com.simibubi.create.content.trains.track.AllPortalTracks;

import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.blocks.block.PortalBesancon;
import fr.draretro.monde.Dimensions;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.host.Main;
import net.neoforged.host.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Allumer un portail au briquet, le traverser, le percer, le faire traverser aux trains de Create. */
class PortailsTest {

    private MinecraftServer serveur;
    private ServerLevel monde;
    private ServerPlayer joueur;

    @BeforeEach
    void demarrer() {
        demarrer(Main.LEVELS);
    }

    private void demarrer(List<net.minecraft.resources.ResourceKey<Level>> niveaux) {
        ModLoader.loadMods();
        serveur = new MinecraftServer(niveaux);
        serveur.start();
        monde = serveur.overworld();
        joueur = serveur.join("Camille");
    }

    @AfterEach
    void arreter() {
        serveur.stop();
    }

    private void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            serveur.tickServer();
        }
    }

    private static BlockState portail(boolean versNether) {
        return ModBlocks.PORTAL_BESANCON.get().defaultBlockState().setValue(PortalBesancon.VERS_NETHER, versNether);
    }

    private static boolean estPortail(ServerLevel niveau, BlockPos p) {
        return niveau.getBlockState(p).is(ModBlocks.PORTAL_BESANCON.get());
    }

    /** Un cadre de briques de pierre autour d'un trou largeur × hauteur dans le plan x = coin.x, le long de z. */
    private void cadre(BlockPos coin, int largeur, int hauteur) {
        for (int z = -1; z <= largeur; z++) {
            for (int y = -1; y <= hauteur; y++) {
                if (z < 0 || z == largeur || y < 0 || y == hauteur) {
                    monde.setBlockAndUpdate(coin.offset(0, y, z), Blocks.STONE_BRICKS.defaultBlockState());
                }
            }
        }
    }

    /** Le briquet (ou autre chose) en main, utilisé sur la face du dessus du bloc sous le coin ; vrai si le jeu a poursuivi. */
    private boolean allumer(Item enMain, BlockPos coin) {
        joueur.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(enMain));
        return joueur.useItemOn(coin.below(), Direction.UP);
    }

    private int portails(BlockPos coin, int largeur, int hauteur) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(coin, coin.offset(0, hauteur - 1, largeur - 1))) {
            n += estPortail(monde, p) ? 1 : 0;
        }
        return n;
    }

    /** Le joueur sort un tick du portail en p (s'il y était), puis s'y tient 80 ticks. */
    private void traverser(ServerLevel niveau, BlockPos p) {
        joueur.teleportTo(niveau, p.getX() + 0.5, p.getY() + 5, p.getZ() + 0.5, 0, 0);
        attendre(1);
        joueur.teleportTo(niveau, p.getX() + 0.5, p.getY(), p.getZ() + 0.5, 0, 0);
        attendre(80);
    }

    @Test
    void leBriquetAllumeUnCadreFerme() {
        BlockPos coin = new BlockPos(0, 65, 0);
        cadre(coin, 2, 3);
        // Sur le flanc du cadre, à mi-hauteur.
        joueur.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        assertFalse(joueur.useItemOn(coin.offset(0, 1, -1), Direction.SOUTH));
        assertEquals(6, portails(coin, 2, 3));
        assertEquals(1, joueur.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
        assertEquals(SoundEvents.FLINTANDSTEEL_USE, monde.getPlayedSounds().get(0).sound());
    }

    @Test
    void leBriquetSesCas() {
        // Un trou fermé dans les deux plans : l'axe X, essayé d'abord, prend les deux cases.
        BlockPos deuxPlans = new BlockPos(0, 65, 0);
        cadre(deuxPlans, 2, 1);
        monde.setBlockAndUpdate(deuxPlans.relative(Direction.WEST), Blocks.STONE_BRICKS.defaultBlockState());
        monde.setBlockAndUpdate(deuxPlans.relative(Direction.EAST), Blocks.STONE_BRICKS.defaultBlockState());
        assertFalse(allumer(Items.FLINT_AND_STEEL, deuxPlans));
        assertEquals(2, portails(deuxPlans, 2, 1));

        // Un bloc hors du tag dans le cadre, ou un trou de plus de 400 cases : le jeu pose son feu.
        BlockPos perce = new BlockPos(0, 65, 100);
        cadre(perce, 2, 3);
        monde.setBlockAndUpdate(perce.offset(0, 1, -1), Blocks.GLASS.defaultBlockState());
        BlockPos grand = new BlockPos(0, 65, 200);
        cadre(grand, 21, 20);
        for (BlockPos coin : List.of(perce, grand)) {
            assertTrue(allumer(Items.FLINT_AND_STEEL, coin));
            assertTrue(monde.getBlockState(coin).is(Blocks.FIRE), coin.toString());
            assertEquals(0, portails(coin, 2, 3));
        }

        // Sans briquet : rien. Sur un bloc hors du tag : le feu du jeu, qui n'empêche pas d'allumer ensuite.
        BlockPos ferme = new BlockPos(0, 65, 300);
        cadre(ferme, 2, 3);
        assertTrue(allumer(Items.AIR, ferme));
        assertTrue(monde.getBlockState(ferme).isAir());
        monde.setBlockAndUpdate(ferme.relative(Direction.EAST), Blocks.GLASS.defaultBlockState());
        joueur.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        assertTrue(joueur.useItemOn(ferme.relative(Direction.EAST), Direction.WEST));
        assertTrue(monde.getBlockState(ferme).is(Blocks.FIRE));
        assertFalse(allumer(Items.FLINT_AND_STEEL, ferme));
        assertEquals(6, portails(ferme, 2, 3));
    }

    @Test
    void lePortailMeneAuBesancon() {
        monde.setBlockAndUpdate(new BlockPos(40, 319, -70), portail(false));
        joueur.teleportTo(monde, 40.5, 319, -69.5, 0, 0);
        attendre(79);
        assertSame(monde, joueur.level());
        attendre(1);
        ServerLevel besancon = serveur.getLevel(Dimensions.BESANCON);
        assertSame(besancon, joueur.level());
        // Même x/z, hauteur bornée ; un portail de trois de haut creusé sur une dalle de briques.
        BlockPos arrivee = new BlockPos(40, 316, -70);
        assertEquals(arrivee, joueur.blockPosition());
        for (int dy = 0; dy < 3; dy++) {
            assertTrue(estPortail(besancon, arrivee.above(dy)));
        }
        assertTrue(besancon.getBlockState(arrivee.above(3)).isAir());
        for (BlockPos p : BlockPos.betweenClosed(arrivee.offset(-1, -1, -1), arrivee.offset(1, -1, 1))) {
            assertTrue(besancon.getBlockState(p).is(Blocks.STONE_BRICKS), p.toString());
        }
    }

    @Test
    void lePortailSesCas() {
        ServerLevel nether = serveur.getLevel(Level.NETHER);
        ServerLevel besancon = serveur.getLevel(Dimensions.BESANCON);
        // Du Nether, ×8 : le portail creusé dans le Besançon ramène au Nether.
        BlockPos duNether = new BlockPos(10, 64, -20);
        nether.setBlockAndUpdate(duNether, portail(false));
        traverser(nether, duNether);
        assertSame(besancon, joueur.level());
        assertEquals(new BlockPos(80, 64, -160), joueur.blockPosition());
        assertTrue(besancon.getBlockState(joueur.blockPosition()).getValue(PortalBesancon.VERS_NETHER));
        // Retour ÷8 : le portail de départ, tout près du point visé, sert de nouveau (rien n'est creusé).
        traverser(besancon, new BlockPos(80, 66, -160));
        assertSame(nether, joueur.level());
        assertEquals(duNether, joueur.blockPosition());
        assertTrue(nether.getBlockState(duNether.below()).isAir());
        // Du Besançon, vers_nether faux : l'Overworld.
        besancon.setBlockAndUpdate(new BlockPos(300, 70, 300), portail(false));
        traverser(besancon, new BlockPos(300, 70, 300));
        assertSame(monde, joueur.level());
        assertEquals(new BlockPos(300, 70, 300), joueur.blockPosition());
        // Un portail encadré tout près, dont la case la plus proche est celle du haut : on arrive à son pied.
        BlockPos coin = new BlockPos(300, 68, 310);
        cadre(coin, 2, 3);
        assertFalse(allumer(Items.FLINT_AND_STEEL, coin));
        besancon.setBlockAndUpdate(new BlockPos(300, 70, 310), portail(false));
        traverser(besancon, new BlockPos(300, 70, 310));
        assertEquals(coin, joueur.blockPosition());

        // Un serveur sans le Besançon : pas de voyage.
        arreter();
        demarrer(List.of(Level.OVERWORLD));
        monde.setBlockAndUpdate(new BlockPos(0, 64, 0), portail(false));
        attendre(100);
        assertSame(monde, joueur.level());
        assertEquals(new BlockPos(0, 64, 0), joueur.blockPosition());
    }

    @Test
    void unTrouDansLeCadreEteintToutLePortail() {
        // Un 3 × 3 percé au milieu du haut, puis un autre percé sur un côté : chacun s'éteint en entier.
        for (BlockPos trou : List.of(new BlockPos(0, 3, 1), new BlockPos(0, 1, 3))) {
            BlockPos coin = new BlockPos(0, 65, 0);
            cadre(coin, 3, 3);
            allumer(Items.FLINT_AND_STEEL, coin);
            assertEquals(9, portails(coin, 3, 3));
            monde.removeBlock(coin.offset(trou.getX(), trou.getY(), trou.getZ()), false);
            assertEquals(0, portails(coin, 3, 3), trou.toString());
        }
    }

    @Test
    void unTrouSesCas() {
        BlockPos coin = new BlockPos(0, 65, 0);
        cadre(coin, 2, 3);
        allumer(Items.FLINT_AND_STEEL, coin);
        // De l'air devant et derrière, un bloc plein hors du tag à la place du cadre : il reste allumé.
        monde.setBlockAndUpdate(coin.offset(1, 1, 1), Blocks.GLASS.defaultBlockState());
        monde.removeBlock(coin.offset(1, 1, 1), false);
        monde.setBlockAndUpdate(coin.offset(0, 1, 2), Blocks.GLASS.defaultBlockState());
        assertEquals(6, portails(coin, 2, 3));

        // Large d'une case, adossé à des briques : un bloc posé puis ôté devant le laisse allumé, un trou dans le cadre l'éteint.
        BlockPos etroit = new BlockPos(0, 65, 100);
        cadre(etroit, 1, 2);
        for (int y = 0; y < 2; y++) {
            monde.setBlockAndUpdate(etroit.offset(1, y, 0), Blocks.STONE_BRICKS.defaultBlockState());
        }
        allumer(Items.FLINT_AND_STEEL, etroit);
        monde.setBlockAndUpdate(etroit.offset(-1, 0, 0), Blocks.GLASS.defaultBlockState());
        monde.removeBlock(etroit.offset(-1, 0, 0), false);
        assertEquals(2, portails(etroit, 1, 2));
        monde.removeBlock(etroit.offset(0, 1, 1), false);
        assertEquals(0, portails(etroit, 1, 2));
    }

    @Test
    void lesTrainsDeCreateTraversentLePortail() {
        PortalTrackProvider fournisseur = AllPortalTracks.getProvider(ResourceLocation.fromNamespaceAndPath("draretro", "portal_besancon"));
        BlockPos p = new BlockPos(8, 70, 8);
        monde.setBlockAndUpdate(p, portail(false));
        // La face est celle du rail qui entre, à l'ouest du portail ; la sortie est le rail à l'est du portail d'arrivée.
        PortalTrackProvider.Exit sortie = fournisseur.findExit(monde, new PortalTrackProvider.BlockFace(p.relative(Direction.WEST), Direction.EAST));
        assertSame(serveur.getLevel(Dimensions.BESANCON), sortie.level());
        assertEquals(p.relative(Direction.EAST), sortie.face().getPos());
        assertEquals(Direction.WEST, sortie.face().getFace());
    }

    @Test
    void lesTrainsSesCas() {
        PortalTrackProvider fournisseur = AllPortalTracks.getProvider(ResourceLocation.fromNamespaceAndPath("draretro", "portal_besancon"));
        ServerLevel besancon = serveur.getLevel(Dimensions.BESANCON);
        BlockPos p = new BlockPos(80, 70, 80);
        for (boolean versNether : new boolean[] {true, false}) {
            besancon.setBlockAndUpdate(p, portail(versNether));
            assertSame(serveur.getLevel(versNether ? Level.NETHER : Level.OVERWORLD),
                    fournisseur.findExit(besancon, new PortalTrackProvider.BlockFace(p.below(), Direction.UP)).level());
        }
    }
}
