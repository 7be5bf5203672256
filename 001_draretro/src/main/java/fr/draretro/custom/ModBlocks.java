/*
 * Declares the mod's five blocks on one deferred register under the draretro namespace, each built
 * by its block class's constructor from properties copied from obsidian or glass. All five go
 * through unbreakable, and the three portals also lose collision so entities can walk into them.
 * ModItems and ModItemGroups look these holders up by get(), which only resolves once BLOCKS has
 * run its registration.
 */
package fr.draretro.custom;

import fr.draretro.custom.blocks.block.PortalBesancon;
import fr.draretro.custom.blocks.block.PortalCreative;
import fr.draretro.custom.blocks.block.PortalSurvival;
import fr.draretro.custom.blocks.block.SenderChest;
import fr.draretro.custom.blocks.block.Teleporter;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    private ModBlocks() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("draretro");

    // Rien ne se casse ici : ni au joueur, ni à l'explosion d'un creeper.
    private static BlockBehaviour.Properties unbreakable(BlockBehaviour.Properties base, MapColor color) {
        // A destroy time of -1 stops the block from ever being mined, and 3,600,000 resistance
        // outlasts any vanilla blast; noOcclusion keeps neighbouring faces drawn behind glass-like
        // blocks.
        return base.strength(-1.0f, 3_600_000.0f).noOcclusion().mapColor(color);
    }

    /**
     * Teleporter adds no behaviour, so this block is only these shared properties.
     */
    public static final DeferredBlock<Teleporter> TELEPORTER = BLOCKS.registerBlock(
            "teleporter",
            Teleporter::new,
            unbreakable(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN), MapColor.TERRACOTTA_MAGENTA)
    );

    public static final DeferredBlock<SenderChest> SENDER_CHEST = BLOCKS.registerBlock(
            "sender_chest",
            SenderChest::new,
            unbreakable(BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN), MapColor.TERRACOTTA_MAGENTA)
    );

    // Les portails : sans collision, on les traverse pour partir.
    public static final DeferredBlock<PortalBesancon> PORTAL_BESANCON = BLOCKS.registerBlock(
            "portal_besancon",
            PortalBesancon::new,
            unbreakable(BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS), MapColor.SAND).noCollission()
    );

    public static final DeferredBlock<PortalCreative> PORTAL_CREATIVE = BLOCKS.registerBlock(
            "portal_creative",
            PortalCreative::new,
            unbreakable(BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS), MapColor.GRASS).noCollission()
    );

    public static final DeferredBlock<PortalSurvival> PORTAL_SURVIVAL = BLOCKS.registerBlock(
            "portal_survival",
            PortalSurvival::new,
            unbreakable(BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS), MapColor.ICE).noCollission()
    );

}
