// Stand-in for Fabric API: fired when a server builds its command dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.CommandRegistryAccess;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = EventFactory.createArrayBacked(CommandRegistrationCallback.class, listeners -> (dispatcher, access, environment) -> {
        for (CommandRegistrationCallback listener : listeners) {
            listener.register(dispatcher, access, environment);
        }
    });

    void register(CommandDispatcher<class_2168> dispatcher, CommandRegistryAccess registryAccess, class_2170.RegistrationEnvironment environment);
}
