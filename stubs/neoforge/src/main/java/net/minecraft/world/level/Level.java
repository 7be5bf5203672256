// Stand-in for Minecraft 1.21.1 (Mojang names): a dimension: a map of block states (air by default) and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final int minY;
    private final int maxY;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Sounds played, in order. */
    private final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, int minY, int maxY) {
        this.dimension = dimension;
        this.minY = minY;
        this.maxY = maxY;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public abstract MinecraftServer getServer();

    public boolean isClientSide() {
        // Always false here; Minecraft returns whether the level is a client copy.
        return false;
    }

    public int getMinBuildHeight() {
        return minY;
    }

    /** The first height above the buildable range. */
    public int getMaxBuildHeight() {
        return maxY;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < minY || pos.getY() >= maxY;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Positions outside the build height also give air here, where Minecraft gives void air.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Writes a state; false outside the build height or when nothing changes. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        BlockState old = getBlockState(pos);
        if (old.equals(state)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.immutable(), state);
        }
        onBlockStateChange(pos, old, state, flags);
        return true;
    }

    /** What follows a block change: with UPDATE_NEIGHBORS in the flags, the six neighbours are told. */
    protected void onBlockStateChange(BlockPos pos, BlockState old, BlockState now, int flags) {
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos next = pos.relative(d);
                getBlockState(next).handleNeighborChanged(this, next, now.getBlock(), pos, false);
            }
        }
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        // Always writes air and ignores moving; Minecraft writes the block of the fluid at pos and
        // adds a moving flag.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound, ignoring except, volume and pitch; Minecraft sends it to nearby
        // players.
        sounds.add(new PlayedSound(pos, sound, source));
    }

    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }

    public void addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /** A copy, so it can be walked while entities move. */
    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source) {
    }
}
