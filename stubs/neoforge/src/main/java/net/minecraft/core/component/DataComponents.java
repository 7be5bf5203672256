// Stand-in for Minecraft 1.21.1 (Mojang names): the game's own item data components that draretro 001 sets.
package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.Unbreakable;

/**
 * Registers both types with no codecs, unlike Minecraft, where each has persistent and network
 * codecs.
 */
public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name");
    public static final DataComponentType<Unbreakable> UNBREAKABLE = register("unbreakable");

    private DataComponents() {}

    private static <T> DataComponentType<T> register(String name) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", name),
                DataComponentType.<T>builder().build());
    }
}
