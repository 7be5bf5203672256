// Stand-in for Minecraft 1.20.1 (intermediary names): the context of a shape query (who asks).
package net.minecraft;

public interface class_3726 { }
