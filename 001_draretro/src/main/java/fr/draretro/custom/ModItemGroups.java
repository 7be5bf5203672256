/*
 * Registers one creative tab under draretro, titled by the itemgroup.draretro translation key,
 * with the teleporter as its icon and the mod's five blocks as its contents.
 */
package fr.draretro.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItemGroups {

    private ModItemGroups() {}

    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "draretro");

    /**
     * The icon and item list are suppliers, so the block holders are read only when the tab is
     * built or shown, after registration has filled them.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DRARETRO_GROUP =
            CREATIVE_TABS.register("draretro", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemgroup.draretro"))
                    .icon(() -> new ItemStack(ModBlocks.TELEPORTER.get()))
                    .displayItems((parameters, output) -> {
                        // Each block is accepted as an item-like and so stands for the BlockItem
                        // that ModItems registers for it; this order is the order in the tab.
                        output.accept(ModBlocks.TELEPORTER.get());
                        output.accept(ModBlocks.SENDER_CHEST.get());
                        output.accept(ModBlocks.PORTAL_BESANCON.get());
                        output.accept(ModBlocks.PORTAL_CREATIVE.get());
                        output.accept(ModBlocks.PORTAL_SURVIVAL.get());
                    })
                    .build());

}
