// Stand-in for Minecraft 1.20.1 (intermediary names): the game's blocks, each registered with its block item.
package net.minecraft;

/**
 * Registers only seven blocks, each with a block item under the same id, whereas Minecraft's block
 * list holds every block of the game.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(nonSolid()));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(new class_4970.class_2251()));
    public static final class_2248 field_10033 = register("glass", new class_2248(new class_4970.class_2251()));
    public static final class_2248 field_10034 = register("chest", new class_2281(new class_4970.class_2251(), () -> class_2591.CHEST));
    public static final class_2248 LEVER = register("lever", new class_2401(nonSolid()));
    public static final class_2248 STONE_BUTTON = register("stone_button", new class_2269(nonSolid()));
    public static final class_2248 REDSTONE_BLOCK = register("redstone_block", new class_2248(new class_4970.class_2251()) {
        @Override public int emittedPower(class_2680 state) { return 15; }
    });

    private class_2246() { }

    private static class_4970.class_2251 nonSolid() {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.collidable = false;
        return settings;
    }

    private static class_2248 register(String name, class_2248 block) {
        class_2960 id = new class_2960("minecraft", name);
        class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }
}
