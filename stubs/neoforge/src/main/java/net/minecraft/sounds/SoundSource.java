// Stand-in for Minecraft 1.21.1 (Mojang names): the sound categories draretro 001 uses.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, BLOCKS, PLAYERS
}
