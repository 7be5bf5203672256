// Stand-in for Minecraft 1.21.1 (Mojang names): an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A record of three ints, where Minecraft's BlockPos extends Vec3i and has a mutable subclass.
 */
public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX + dx, getY + dy, getZ + dz);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    /** "x, y, z". */
    public String toShortString() {
        return getX + ", " + getY + ", " + getZ;
    }

    public BlockPos immutable() {
        return this;
    }

    public double distSqr(BlockPos other) {
        double dx = getX - other.getX, dy = getY - other.getY, dz = getZ - other.getZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Every position of the box between the two corners, x fastest, then y, then z. */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        // Collects separate positions eagerly, while Minecraft's yields one reused mutable
        // position lazily.
        List<BlockPos> all = new ArrayList<>();
        for (int z = Math.min(a.getZ, b.getZ); z <= Math.max(a.getZ, b.getZ); z++) {
            for (int y = Math.min(a.getY, b.getY); y <= Math.max(a.getY, b.getY); y++) {
                for (int x = Math.min(a.getX, b.getX); x <= Math.max(a.getX, b.getX); x++) {
                    all.add(new BlockPos(x, y, z));
                }
            }
        }
        return all;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + getX + ", y=" + getY + ", z=" + getZ + "}";
    }
}
