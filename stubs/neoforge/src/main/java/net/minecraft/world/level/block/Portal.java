// Stand-in for Minecraft 1.21.1 (Mojang names): a block that sends the entities standing in it elsewhere.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.DimensionTransition;

public interface Portal {
    /** Ticks an entity waits inside before it goes. */
    default int getPortalTransitionTime(ServerLevel level, Entity entity) {
        return 0;
    }

    /** Where the entity goes; null: it stays. */
    DimensionTransition getPortalDestination(ServerLevel level, Entity entity, BlockPos pos);
}
