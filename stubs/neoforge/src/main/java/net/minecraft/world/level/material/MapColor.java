// Stand-in for Minecraft 1.21.1 (Mojang names): a block's colour on maps.
package net.minecraft.world.level.material;

public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor GRASS = new MapColor(0x7FB238);
    public static final MapColor SAND = new MapColor(0xF7E9A3);
    public static final MapColor ICE = new MapColor(0xA0A0FF);
    public static final MapColor TERRACOTTA_MAGENTA = new MapColor(0x95576C);
}
