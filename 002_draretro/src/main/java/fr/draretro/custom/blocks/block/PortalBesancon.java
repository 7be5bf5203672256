/*
 * Portal block that sends a player to Besancon one second after they touch it. Placing it
 * registers the portal through Utilities with besac_builders:besancon as target, except inside
 * that dimension, where the block is removed at once. On the server, a collision saves inventory
 * for players coming from vanilla dimensions, changes game mode and schedules
 * Utilities.teleportPlayerTo. On the client the block only spawns dust particles. The static
 * TRAVELLING set is shared by all blocks of this type.
 */
package fr.draretro.custom.blocks.block;

import fr.draretro.Constants;
import fr.draretro.SchedulerService;
import fr.draretro.Utilities;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2390;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class PortalBesancon extends class_2248 {

    /** Players whose teleport is scheduled: the collision comes back on every tick until it runs. */
    private static final Set<class_3222> TRAVELLING = ConcurrentHashMap.newKeySet();

    public PortalBesancon(class_4970.class_2251 settings) {
        super(settings);

    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        if (world.field_9236) {
            return;
        }

        String originDimension = world.method_27983().method_29177().toString();
        if (originDimension.equals("besac_builders:besancon")) {
            world.method_22352(pos, false);
            return;
        }
        try {
            Utilities.registerPortals(world, pos, originDimension, "besac_builders:besancon");
            super.method_9567(world, pos, state, placer, itemStack);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Spawns 10 still dust particles per call, adding random.method_43058() to each block
     * coordinate. For block (10, 64, -3) and a value of 0.25, a particle lands at (10.25, 64.25,
     * -2.75). The colour 200/175/143 over 255 is about (0.78, 0.69, 0.56).
     */
    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
        if (world.field_9236) { // Only on the client side
            for (int i = 0; i < 10; i++) {
                double x = pos.method_10263() + random.method_43058();
                double y = pos.method_10264() + random.method_43058();
                double z = pos.method_10260() + random.method_43058();

                Vector3f color = new Vector3f(200.0f / 255, 175.0f / 255, 143.0f / 255);
                class_2390 dustParticle = new class_2390(color, 1.0f);
                world.method_8406(dustParticle, x, y, z, 0.0D, 0.0D, 0.0D);
            }
        }
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        super.method_9548(state, world, pos, entity);
        if (world.field_9236) {
            return;
        }

        Constants.LOGGER.debug("Player collided with PortalBesancon");

        // The set test comes first, so a player who is already waiting is skipped on later ticks.
        // Only players in the three vanilla dimensions must have placed a teleporter and get an
        // inventory save; from other dimensions they go straight to the game mode change.
        if (entity instanceof class_3222 player && !TRAVELLING.contains(player)) {
            String originDimension = player.method_5770().method_27983().method_29177().toString();
            if (originDimension.equals("minecraft:overworld") || originDimension.equals("minecraft:the_nether") || originDimension.equals("minecraft:the_end")) {
                boolean canUsePortal = Utilities.havePlacedTeleporter(player);
                if (!canUsePortal) {
                    player.method_7353(class_2561.method_30163("Tu doit d'abord poser un téléporteur"), false);
                    return;
                }
                Objects.requireNonNull(world.method_8503()).method_3734().method_44252(world.method_8503().method_3739(), "execute in minecraft:overworld as " + player.method_5477().getString() + " run saveinventory");
            }
            player.method_7336(class_1934.field_9220);
            // The player is added before scheduling, which blocks repeat collisions during the
            // one-second wait. The task removes the player before teleporting, so the entry is
            // cleared even if teleportPlayerTo throws.
            TRAVELLING.add(player);
            SchedulerService.schedule(() -> {
                TRAVELLING.remove(player);
                Utilities.teleportPlayerTo(player, world, "besancon");
            }, 1, TimeUnit.SECONDS);

        }
    }

    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1073(); // No outline or selection box
    }
}
