// Stand-in for Minecraft 1.20.1: what command registration may look up (the type handed to the registration callback).
package net.minecraft;

public class CommandRegistryAccess { }
