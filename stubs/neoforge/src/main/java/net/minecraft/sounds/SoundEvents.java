// Stand-in for Minecraft 1.21.1 (Mojang names): the sounds draretro 001 plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent FLINTANDSTEEL_USE = new SoundEvent(ResourceLocation.parse("item.flintandsteel.use"));

    private SoundEvents() {}
}
