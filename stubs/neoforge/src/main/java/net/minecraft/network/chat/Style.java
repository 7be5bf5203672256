// Stand-in for Minecraft 1.21.1 (Mojang names): the style of a chat text (only italics are kept).
package net.minecraft.network.chat;

public record Style(Boolean italic) {
    public static final Style EMPTY = new Style(null);

    public Style withItalic(Boolean italic) {
        return new Style(italic);
    }
}
