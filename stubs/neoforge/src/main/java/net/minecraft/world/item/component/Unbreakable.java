// Stand-in for Minecraft 1.21.1 (Mojang names): the unbreakable item component.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
