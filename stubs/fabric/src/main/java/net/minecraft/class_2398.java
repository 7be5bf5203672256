// Stand-in for Minecraft 1.20.1 (intermediary names): particle kinds the parts name.
package net.minecraft;

public final class class_2398 {
    public static final ParticleEffect field_17430 = new ParticleEffect() { };

    private class_2398() { }
}
