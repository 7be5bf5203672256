// Stand-in for Minecraft 1.21.1 (Mojang names): the built-in registries, filled by the game's classes and the mods.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /** In the order the host fills them (blocks before the items that name them). */
    public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ITEM, DATA_COMPONENT_TYPE, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}
}
