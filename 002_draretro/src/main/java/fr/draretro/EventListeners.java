/*
 * Registers the listeners the mod adds once the server has started. They cover a join handler that
 * checks each player's account link on the scheduler's thread, a disconnect handler, two block-use
 * handlers tied to configured positions, a chest-placement notice and a stop hook for the
 * scheduler. Every block-use handler returns the same class_1269.field_5811 value on each of its
 * paths. Each method registers its listener again every time it is called.
 */
package fr.draretro;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2401;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class EventListeners {

    public static void onPlayerJoin(int isConnected) {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {

            class_3222 player = handler.field_14140;
            String name = player.method_5477().getString();
            // Builds the search filter as JSON text. For example, a method_5845() value of abc
            // gives [[["minecraft_uuid", "=", "abc"]]]. The value is placed inside quotes without
            // escaping, and getJsonBody embeds this text as raw JSON.
            String domain = "[[[\"minecraft_uuid\", \"=\", " + "\"" + player.method_5845() + "\"" + "]]]";
            // The account site is asked on the scheduler's thread, so a slow or unreachable site
            // holds up no server tick.
            SchedulerService.schedule(() -> {
                // An empty list from a failed or unconfigured request reaches
                // isMinecraftAccountLinking the same way as a genuine miss. With configuration
                // loaded, that means the player is warned and then kicked.
                ArrayList<String> MinecraftLogin = ServerManager.fetchPlayerMinecraftLogins(isConnected, domain);

                try {
                    // The task cannot throw checked exceptions, so the interrupt is wrapped in an
                    // unchecked one.
                    ServerManager.isMinecraftAccountLinking(player.method_5845(), MinecraftLogin, player, server);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }, 0, TimeUnit.SECONDS);

            // Sent immediately on the join event, without waiting for the scheduled account check.
            server.method_3760().method_43514(class_2561.method_43470("Welcome traveller called " + name + " !"), false);
        });
    }

    public static void onPlayerLeave() {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {

            class_3222 player = handler.field_14140;
            // Runs with the server's own command source on every disconnect, whichever player
            // left, so marker entities are removed each time anyone leaves.
            server.method_3734().method_44252(server.method_3739(), "/kill @e[type=minecraft:marker]");

            server.method_3760().method_43514(class_2561.method_43470("bye bye " + player.method_5477().getString()), false);
            Runtime.getRuntime().addShutdownHook(new Thread(SchedulerService::shutdown));
        });
    }

    public static void lightLever() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.field_9236) {
                class_2338 pos = hitResult.method_17777();
                class_2680 state = world.method_8320(pos);

                // Only levers are handled. At LIGHT_LEVER_POS the message reflects the state the
                // lever is leaving, so an unpowered lever gives the lights-on text; levers
                // elsewhere send nothing.
                if (state.method_26204() instanceof class_2401) {
                    // State before the lever is toggled by this use
                    boolean isPowered = state.method_11654(class_2401.field_11265);

                    if (Utilities.isMySpecificBlock(pos, Constants.LIGHT_LEVER_POS)) {
                        if (!isPowered) {
                            Objects.requireNonNull(world.method_8503()).method_3760().method_43514(class_2561.method_43470("light are on !"), true);
                        } else {
                            Objects.requireNonNull(world.method_8503()).method_3760().method_43514(class_2561.method_43470("there is a dark place..."), true);
                        }
                    }
                    return class_1269.field_5811;
                }
            }
            return class_1269.field_5811;
        });
    }

    public static void receiverButton() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.field_9236) {
                class_2338 buttonPos = hitResult.method_17777();
                class_2680 state = world.method_8320(buttonPos);

                // Every button press is logged at debug level, but only the button at
                // RECEIVER_BUTTON_POS runs upcoming_filler, using the command source of the player
                // who pressed it.
                if (state.method_26204() instanceof class_2269) {
                    Constants.LOGGER.debug("receiver pressed");


                    if (Utilities.isMySpecificBlock(buttonPos, Constants.RECEIVER_BUTTON_POS)) {
                        class_2168 commandSource = player.method_5671();
                        class_2170 commandManager = commandSource.method_9211().method_3734();
                        Utilities.upcoming_filler(commandManager, commandSource);
                    }
                    return class_1269.field_5811;
                }
            }
            return class_1269.field_5811;
        });
    }

    static void registerChestPlacementEvent() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Limited to the branch where world.field_9236 is false and the hand is
            // class_1268.field_5808, so a use reported once per hand yields at most one notice.
            if (!world.field_9236 && hand == class_1268.field_5808) {
                // The target spot is derived from the hit position and the hit side. The check
                // below only proceeds while that spot holds class_2246.field_10034's counterpart
                // field_10124 and the held block item is class_2246.field_10034.
                class_2338 pos = hitResult.method_17777().method_10093(hitResult.method_17780());
                class_2248 block = world.method_8320(pos).method_26204();

                class_1799 itemInHand = player.method_5998(hand);
                class_1792 itemInHandItem = itemInHand.method_7909();

                if (itemInHandItem instanceof class_1747 blockItem) {
                    if (blockItem.method_7711() == class_2246.field_10034 && block == class_2246.field_10124) {
                        // Checked on the next server task, once the chest has actually been placed
                        Objects.requireNonNull(world.method_8503()).execute(() -> {
                            // If the placement did not happen, the block found here is not
                            // class_2281, and neither the message nor the log line is produced.
                            if (world.method_8320(pos).method_26204() instanceof class_2281) {
                                player.method_7353(class_2561.method_43470("Chest placed at " + pos.method_23854()), false);

                                Constants.LOGGER.debug("Chest placed by {} at {}", player.method_5477().getString(), pos.method_23854());
                            }
                        });
                    }
                }
            }
            return class_1269.field_5811;
        });
    }

    static void onServerStop() {
        ServerLifecycleEvents.SERVER_STOPPING.register((server) -> {
            Constants.LOGGER.debug("Server stopping");
            // Registered from SERVER_STARTED, so the scheduler is shut down on stop only when the
            // server reached that stage.
            SchedulerService.shutdown();
        });
    }
}
