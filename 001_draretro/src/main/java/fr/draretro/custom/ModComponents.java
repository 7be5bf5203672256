/*
 * Registers the data component type that holds a helmet's zone names as a list of strings, saved
 * with a string-list codec and sent to clients as a list of UTF-8 strings of at most 64 characters
 * each.
 */
package fr.draretro.custom;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModComponents {

    private ModComponents() {}

    /**
     * Casque reads and writes ZONES through this register, so its get() works only after
     * registration.
     */
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "draretro");

    /** Les zones qu'un casque autorise. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<String>>> ZONES =
            COMPONENTS.register("zones", () -> DataComponentType.<List<String>>builder()
                    .persistent(Codec.STRING.listOf())
                    .networkSynchronized(ByteBufCodecs.stringUtf8(64).apply(ByteBufCodecs.list()))
                    .build());

}
