// Stand-in for Minecraft 1.20.1 (intermediary names): the base of blocks and their settings.
package net.minecraft;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_2251 settings() { return settings; }

    /** Whether entities collide with the block (false: they walk into it). */
    public boolean collidable() { return settings.collidable; }

    public static class class_2251 {
        protected float hardness;
        protected float resistance;
        protected boolean collidable = true;
        protected boolean opaque = true;
        protected class_3620 mapColor = class_3620.field_15985;

        public class_2251() { }

        protected class_2251(class_2251 other) {
            this.hardness = other.hardness;
            this.resistance = other.resistance;
            this.collidable = other.collidable;
            this.opaque = other.opaque;
            this.mapColor = other.mapColor;
        }
    }
}
