// Stand-in for Fabric API: block settings, copied from a block and changed in place.
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    private FabricBlockSettings(class_4970.class_2251 settings) {
        super(settings);
    }

    public static FabricBlockSettings copyOf(class_4970 block) { return new FabricBlockSettings(block.settings()); }

    public FabricBlockSettings strength(float hardness, float resistance) {
        this.hardness = hardness;
        this.resistance = resistance;
        return this;
    }

    public FabricBlockSettings nonOpaque() { this.opaque = false; return this; }
    /**
     * Leaves opaque as it was, unlike vanilla noCollision, which also sets opaque to false.
     */
    public FabricBlockSettings noCollision() { this.collidable = false; return this; }
    public FabricBlockSettings mapColor(class_3620 color) { this.mapColor = color; return this; }
}
