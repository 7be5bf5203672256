/*
 * Mod entry point. onInitialize first registers item groups, items, blocks, block entities and
 * events, then adds one command-registration callback per custom command. It then hooks two server
 * lifecycle events. SERVER_STARTING logs in to the remote account service and keeps the returned
 * uid. SERVER_STARTED loads configuration and registers the player and block-use listeners,
 * passing that uid along. Both lambdas capture the same AtomicInteger, because a captured local
 * must be effectively final and a plain int could not be written by one callback and read by the
 * other.
 */
package fr.draretro;

import fr.draretro.custom.ModBlockEntities;
import fr.draretro.custom.ModBlocks;
import fr.draretro.custom.ModEvents;
import fr.draretro.custom.ModItemGroups;
import fr.draretro.custom.ModItems;

import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

public class DraretroExternal implements ModInitializer {

    @Override
    public void onInitialize() {
        // These registry calls run during mod initialization, before any of the lifecycle
        // callbacks below can fire.
        ModItemGroups.registerItemGroups();
        ModItems.registerModItems();
        ModBlocks.registerModBlocks();
        ModBlockEntities.registerBlockEntities();
        ModEvents.registerEvents();

        // Each of the thirteen callbacks wraps a single CustomCommands registration, and Fabric
        // runs every one of them each time the command-registration event fires. Adding a command
        // means adding another callback like these or adding a line inside an existing one.
        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_blockZone(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_block_zone_plus(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_reload_config(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_content_log(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_set_personal_chest(dispatcher);
        } );

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_save_inventory(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_drop_inventory(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_tp_to_besancon(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_tp_to_creative(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_tp_to_survival(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_set_spawn(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_delete_portals(dispatcher);
        });

        CommandRegistrationCallback.EVENT.register((dispatcher,
                                                    registryAccess,
                                                    environment) -> {
            CustomCommands.register_give_besac_helmet(dispatcher);
        });


        // Holds the uid returned by the remote login, -1 when not connected
        AtomicInteger isConnected = new AtomicInteger(-1);
        // The login runs in SERVER_STARTING, which fires before SERVER_STARTED. This means the uid
        // is already stored when SERVER_STARTED reads it.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            Constants.LOGGER.debug("Welcome to {}!", Constants.MOD_ID);
            // testLogin triggers ServerManager's one-time read of server.conf and then makes a
            // blocking HTTP request, so server start waits for the remote answer or an I/O
            // failure. Any result other than -1, including 0, counts as connected.
            isConnected.set(ServerManager.testLogin());
            if (isConnected.get() != -1) {
                Constants.LOGGER.debug("Server connected successfully.");
            } else {
                Constants.LOGGER.error("Failed to connect to the server.");
            }
        });

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            // Configuration is loaded first so that whatever loadConfigurations sets is in place
            // before the listeners below start receiving events.
            Utilities.loadConfigurations(server.method_30002());
            // The uid is read once here and passed by value, so a later change to isConnected
            // never reaches the join listener. If login failed, the listener still sends its
            // queries with -1 as the uid.
            EventListeners.onPlayerJoin(isConnected.get());
            // These listeners exist only from SERVER_STARTED on, so no join, leave or block use
            // before that point is seen by them.
            EventListeners.onPlayerLeave();
            EventListeners.lightLever();
            EventListeners.receiverButton();
            EventListeners.registerChestPlacementEvent();
            EventListeners.onServerStop();
        });
    }
}
