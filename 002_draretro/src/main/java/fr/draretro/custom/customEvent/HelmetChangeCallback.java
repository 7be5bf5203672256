package fr.draretro.custom.customEvent;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Listeners run in registration order, and all of them receive the same player and stacks; with no
 * listeners the invoker does nothing.
 */
public interface HelmetChangeCallback {
    /**
     * Event triggered when a player changes helmet.
     */
    Event<HelmetChangeCallback> EVENT = EventFactory.createArrayBacked(HelmetChangeCallback.class,
            (listeners) -> (player,  previousHelmet, currentHelmet) -> {
                for (HelmetChangeCallback listener : listeners) {
                    listener.onHelmetChange(player, previousHelmet, currentHelmet);
                }
            });

    /**
     * Called when the player changes helmet.
     *
     * @param player         The player whose helmet has been changed.
     * @param previousHelmet The helmet worn by the player before the change.
     * @param currentHelmet  The new helmet worn by the player after the change.
     */
    void onHelmetChange(class_1657 player, class_1799 previousHelmet, class_1799 currentHelmet);
}
