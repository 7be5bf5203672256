// Stand-in for Minecraft 1.21.1 (Mojang names): the shape of a block, here only full or empty.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
