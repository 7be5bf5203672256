// Stand-in for Minecraft 1.20.1: a particle kind (the type the parts pass to the particle calls).
package net.minecraft;

public interface ParticleEffect { }
