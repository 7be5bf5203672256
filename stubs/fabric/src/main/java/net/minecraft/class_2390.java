// Stand-in for Minecraft 1.20.1 (intermediary names): coloured dust particles.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements ParticleEffect {
    public final Vector3f color;
    public final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }
}
