// Stand-in for Minecraft 1.20.1 (intermediary names): the game's plain items (block items come with class_2246).
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8267 = class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", "leather_helmet"), new class_1792(new class_1792.class_1793().maxCount(1)));

    private class_1802() { }
}
