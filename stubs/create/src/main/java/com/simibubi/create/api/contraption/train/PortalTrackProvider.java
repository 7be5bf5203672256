// Stand-in for Create's portal-track API: how a train track crosses a portal block to another level.
package com.simibubi.create.api.contraption.train;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;

@FunctionalInterface
public interface PortalTrackProvider {

    /** The exit of the inbound track at this face, which runs into the portal, or null when there is none. */
    Exit findExit(ServerLevel level, BlockFace face);

    /**
     * The exit through a portal linking two dimensions: in whichever of first and second the level is not, the
     * outbound track beside the cell where the portal at the face's connected position sends what enters it,
     * on the side the train heads to, facing back toward that cell (null when that dimension or destination is missing).
     */
    static Exit fromPortal(ServerLevel level, BlockFace face, ResourceKey<Level> first, ResourceKey<Level> second, Portal portal) {
        ResourceKey<Level> target = level.dimension().equals(first) ? second : first;
        ServerLevel other = level.getServer().getLevel(target);
        if (other == null) {
            return null;
        }
        BlockPos in = face.getConnectedPos();
        Entity probe = new Entity(level) {};
        probe.setPos(in.getX() + 0.5, in.getY(), in.getZ() + 0.5);
        DimensionTransition to = portal.getPortalDestination(level, probe, in);
        if (to == null) {
            return null;
        }
        BlockPos exit = BlockPos.containing(to.pos().x(), to.pos().y(), to.pos().z());
        return new Exit(other, new BlockFace(exit.relative(face.getFace()), face.getFace().getOpposite()));
    }

    /** A level and the track face a train comes out at. */
    record Exit(ServerLevel level, BlockFace face) {
    }

    /** A block position and one of its faces. */
    final class BlockFace {
        private final BlockPos pos;
        private final Direction face;

        public BlockFace(BlockPos pos, Direction face) {
            this.pos = pos;
            this.face = face;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Direction getFace() {
            return face;
        }

        /** The position beside pos toward the face. */
        public BlockPos getConnectedPos() {
            return pos.relative(face);
        }
    }
}
