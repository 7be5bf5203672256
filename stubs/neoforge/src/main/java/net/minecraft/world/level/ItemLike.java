// Stand-in for Minecraft 1.21.1 (Mojang names): anything that names an item (an item, a block).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
