// Stand-in for Minecraft 1.20.1 (intermediary names): game modes, by the name the gamemode command takes.
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), SPECTATOR("spectator");

    public final String id;

    class_1934(String id) {
        this.id = id;
    }

    public static class_1934 byId(String id) {
        for (class_1934 mode : values()) {
            if (mode.id.equals(id)) {
                return mode;
            }
        }
        return null;
    }
}
