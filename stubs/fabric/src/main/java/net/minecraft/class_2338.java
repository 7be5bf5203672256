// Stand-in for Minecraft 1.20.1 (intermediary names): a block position.
package net.minecraft;

/**
 * Keeps x, y and z as an immutable position, hashed differently from Minecraft's Vec3i, which
 * computes (y + z * 31) * 31 + x.
 */
public class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public class_2338 method_10084() { return new class_2338(x, y + 1, z); }

    public class_2338 method_10093(Direction direction) {
        return new class_2338(x + direction.dx, y + direction.dy, z + direction.dz);
    }

    /** "x, y, z". */
    public String method_23854() { return x + ", " + y + ", " + z; }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (x * 31 + y) * 31 + z; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
