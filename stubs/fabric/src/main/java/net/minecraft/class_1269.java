// Stand-in for Minecraft 1.20.1 (intermediary names): the outcome of using something (field_5811: pass on).
package net.minecraft;

public enum class_1269 { field_5811, SUCCESS, FAIL }
