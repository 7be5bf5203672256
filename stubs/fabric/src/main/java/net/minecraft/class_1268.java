// Stand-in for Minecraft 1.20.1 (intermediary names): a hand (field_5808: the main hand).
package net.minecraft;

public enum class_1268 { field_5808, OFF_HAND }
