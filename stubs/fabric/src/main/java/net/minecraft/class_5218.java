// Stand-in for Minecraft 1.20.1 (intermediary names): places inside the level folder (field_24188: the folder itself).
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218("");

    public final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }
}
