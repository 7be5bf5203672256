// Stand-in for Minecraft 1.20.1 (intermediary names): a teleport target (position, velocity, yaw, pitch).
package net.minecraft;

public class class_5454 {
    public final class_243 field_25879;
    public final class_243 velocity;
    public final float field_25881;
    public final float field_25882;

    public class_5454(class_243 position, class_243 velocity, float yaw, float pitch) {
        this.field_25879 = position;
        this.velocity = velocity;
        this.field_25881 = yaw;
        this.field_25882 = pitch;
    }
}
