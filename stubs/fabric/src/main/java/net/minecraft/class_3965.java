// Stand-in for Minecraft 1.20.1 (intermediary names): the block and side a player aims at.
package net.minecraft;

public class class_3965 {
    private final class_2338 pos;
    private final Direction side;

    public class_3965(class_2338 pos, Direction side) {
        this.pos = pos;
        this.side = side;
    }

    public class_2338 method_17777() { return pos; }
    public Direction method_17780() { return side; }
}
