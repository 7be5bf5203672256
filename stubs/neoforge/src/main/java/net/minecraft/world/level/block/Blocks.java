// Stand-in for Minecraft 1.21.1 (Mojang names): the game's blocks that draretro 001 names (air, stone bricks, obsidian, glass) and the fire flint and steel lights.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().air().noCollission());
    public static final Block STONE_BRICKS = register("stone_bricks", Properties.of().strength(1.5f, 6f));
    public static final Block OBSIDIAN = register("obsidian", Properties.of().strength(50f, 1200f));
    public static final Block FIRE = register("fire", Properties.of().noCollission());
    public static final Block GLASS = register("glass", Properties.of().strength(0.3f, 0.3f).noOcclusion());

    private Blocks() {}

    private static Block register(String name, Properties properties) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Block(properties));
    }
}
