// Stand-in for Minecraft 1.21.1 (Mojang names): where an entity goes through a portal, and what happens after.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record DimensionTransition(ServerLevel newLevel, Vec3 pos, Vec3 speed, float yRot, float xRot,
                                  PostDimensionTransition postDimensionTransition) {
    /** Plays the portal's travel sound where the entity arrives. */
    public static final PostDimensionTransition PLAY_PORTAL_SOUND = entity -> entity.level().playSound(null,
            entity.blockPosition(), PostDimensionTransition.PORTAL_TRAVEL, net.minecraft.sounds.SoundSource.PLAYERS, 1f, 1f);

    @FunctionalInterface
    public interface PostDimensionTransition {
        net.minecraft.sounds.SoundEvent PORTAL_TRAVEL = new net.minecraft.sounds.SoundEvent(
                net.minecraft.resources.ResourceLocation.parse("block.portal.travel"));

        void onTransition(Entity entity);
    }
}
