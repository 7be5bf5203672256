// Stand-in for Minecraft 1.20.1 (intermediary names): map colours.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15985 = new class_3620(0x191919);
    public static final class_3620 field_15986 = new class_3620(0xD87F33);
    public static final class_3620 field_15999 = new class_3620(0x6699D8);
    public static final class_3620 field_16016 = new class_3620(0x7FCC19);

    /**
     * Only the colour here; Minecraft's map colours also carry an id.
     */
    public final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
