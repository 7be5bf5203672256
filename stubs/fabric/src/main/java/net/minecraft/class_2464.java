// Stand-in for Minecraft 1.20.1 (intermediary names): how a block is drawn (kept for the parts' declarations).
package net.minecraft;

public enum class_2464 { field_11455, field_11458 }
