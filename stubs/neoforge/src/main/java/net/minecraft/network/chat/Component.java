// Stand-in for Minecraft 1.21.1 (Mojang names): a chat text, literal or translated through the lang files.
package net.minecraft.network.chat;

public interface Component {

    /** The text as a player reads it. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** Read from assets/<namespace>/lang/en_us.json; the key itself when no lang file has it. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}
