package fr.draretro.mixin;

import fr.draretro.custom.customEvent.HelmetChangeCallback;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class) // Target the PlayerEntity class
public class PlayerEntityMixin {

    /**
     * This is kept for each player. Because it starts empty, a player who already wears a helmet
     * fires the event on the first tick, with an empty previous helmet.
     */
    @Unique private class_1799 previousHelmet = class_1799.field_8037; // Stores the player's last known helmet (empty stack initially)

    @Inject(method = "tick", at = @At("HEAD"))
    public void onTick(CallbackInfo ci) {
        // Treat this mixin instance as the player it is applied to
        class_1657 player = (class_1657) (Object) this;

        // Get the player's current helmet
        class_1799 currentHelmet = player.method_6118(class_1304.field_6169);

        // If the helmet has changed, trigger the event
        if (!class_1799.method_7973(previousHelmet, currentHelmet)) {
            HelmetChangeCallback.EVENT.invoker().onHelmetChange(player, previousHelmet, currentHelmet);
            // A copy is stored so that changes made in place to the worn stack still differ from
            // this snapshot.
            previousHelmet = currentHelmet.method_7972(); // Update stored helmet
        }
    }
}
