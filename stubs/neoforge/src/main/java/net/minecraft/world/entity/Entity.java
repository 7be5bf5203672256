// Stand-in for Minecraft 1.21.1 (Mojang names): something in a level, with a position and a facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    protected UUID uuid = UUID.randomUUID();
    /** The portal the entity stands in, where, and for how many ticks (set by setAsInsidePortal). */
    protected Portal portal;
    protected BlockPos portalPos;
    protected int portalTime;
    /** Set by setAsInsidePortal during this tick; whether the entity came out of a portal and has not stepped out yet. */
    private boolean insidePortal;
    private boolean portalCrossed;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /** Moves the entity to another level's entity list. */
    protected void setLevel(Level newLevel) {
        if (newLevel != level) {
            level.removeEntity(this);
            level = newLevel;
            newLevel.addFreshEntity(this);
        }
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(getClass().getSimpleName());
    }

    /** Whether the entity may go through a portal now. */
    public boolean canUsePortal(boolean allowPassengers) {
        return true;
    }

    /** Records the portal the entity stands in; the wait restarts when it is another portal. */
    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (this.portal != portal) {
            portalTime = 0;
        }
        this.portal = portal;
        this.portalPos = pos.immutable();
        insidePortal = true;
    }

    /**
     * The host's tick of the entity: the block at its position acts on it (entityInside), then the portal wait:
     * after the portal's transition time still inside, the entity goes where the portal says (null: it stays).
     * One who has just come out of a portal must step out of it before it can leave again.
     */
    public void baseTick() {
        BlockPos pos = blockPosition();
        insidePortal = false;
        level.getBlockState(pos).entityInside(level, pos, this);
        if (!insidePortal) {
            portal = null;
            portalTime = 0;
            portalCrossed = false;
        } else if (!portalCrossed && level instanceof ServerLevel here
                && ++portalTime >= portal.getPortalTransitionTime(here, this)) {
            portalTime = 0;
            DimensionTransition to = portal.getPortalDestination(here, this, portalPos);
            if (to != null) {
                portalCrossed = true;
                changeDimension(to);
            }
        }
    }

    /** Moves the entity to the transition's level and place, then runs what follows it. */
    public Entity changeDimension(DimensionTransition transition) {
        teleportTo(transition.newLevel(), transition.pos().x(), transition.pos().y(), transition.pos().z(),
                transition.yRot(), transition.xRot());
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        setLevel(newLevel);
        setPos(x, y, z);
        setRot(yRot, xRot);
    }
}
