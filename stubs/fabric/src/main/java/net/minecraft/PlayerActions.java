// Stand-in for Minecraft 1.20.1: what the server does when a player uses, places, breaks, stands on or walks into blocks.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public final class PlayerActions {
    private PlayerActions() { }

    /**
     * The player uses the block at pos from that side with the main hand: the UseBlockCallback listeners,
     * then (unless one answered) the block's use hook, then (if that passes) a held block item places its
     * block against that side.
     */
    public static class_1269 use(class_3222 player, class_2338 pos, Direction side) {
        class_3218 world = player.method_51469();
        class_3965 hit = new class_3965(pos, side);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
        if (result != class_1269.field_5811) {
            return result;
        }
        class_2680 state = world.method_8320(pos);
        result = state.method_26204().method_9534(state, world, pos, player, class_1268.field_5808, hit);
        class_1799 stack = player.method_5998(class_1268.field_5808);
        if (result == class_1269.field_5811 && !stack.method_7960() && stack.method_7909() instanceof class_1747 item) {
            return place(player, world, pos.method_10093(side), item.method_7711(), stack);
        }
        return result;
    }

    /** Sets the block (and its block entity), runs its placed hook with the player and stack, then uses one item. */
    private static class_1269 place(class_3222 player, class_3218 world, class_2338 pos, class_2248 block, class_1799 stack) {
        if (world.method_8320(pos).method_26204() != class_2246.field_10124) {
            return class_1269.FAIL;
        }
        class_2680 state = block.defaultState();
        world.method_8652(pos, state, 3);
        block.method_9567(world, pos, state, player, stack);
        if (player.gameMode() != class_1934.field_9220) {
            stack.setCount(stack.method_7947() - 1);
        }
        return class_1269.SUCCESS;
    }

    /**
     * The player starts breaking the block, then breaks it if it is still there and breakable (any block in
     * creative; hardness -1 is unbreakable otherwise): its break hook runs, then it goes. No loot is dropped.
     */
    public static void breakBlock(class_3222 player, class_2338 pos) {
        class_3218 world = player.method_51469();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        if (block == class_2246.field_10124) {
            return;
        }
        block.method_9606(state, world, pos, player);
        if (world.method_8320(pos).method_26204() != block || block.settings.hardness < 0 && player.gameMode() != class_1934.field_9220) {
            return;
        }
        block.method_9576(world, pos, state, player);
        world.method_8652(pos, class_2246.field_10124.defaultState(), 3);
    }

    /**
     * The entity walks to x y z in its level: it steps on the block under its feet, and if the block at its
     * feet does not collide, it is inside it.
     */
    public static void walkTo(class_1297 entity, double x, double y, double z) {
        class_1937 world = entity.method_5770();
        entity.moveTo(world, x, y, z, entity.method_36454(), entity.method_36455());
        class_2338 feet = entity.method_24515();
        class_2338 below = feet.method_10093(Direction.DOWN);
        class_2680 ground = world.method_8320(below);
        ground.method_26204().method_9591(world, below, ground, entity);
        touchInside(entity);
    }

    /** The block at the entity's feet, if it does not collide, has the entity inside it (also on every tick of a player). */
    static void touchInside(class_1297 entity) {
        class_1937 world = entity.method_5770();
        class_2338 feet = entity.method_24515();
        class_2680 inside = world.method_8320(feet);
        if (!inside.method_26204().collidable()) {
            inside.method_26204().method_9548(inside, world, feet, entity);
        }
    }

    /**
     * The console verb "act <player> use|break|put <x> <y> <z>", "act <player> walk <x> <y> <z> [<level>]",
     * "act <player> place <item id> <x> <y> <z>" or "act <player> wear|show" (use works on the top side;
     * place puts one such item in the main hand and uses the block below x y z).
     */
    public static int command(class_2168 source, String arguments) throws CommandSyntaxException {
        String[] parts = arguments.split(" ");
        class_3222 player = source.method_9211().method_3760().byName(parts[0]);
        String verb = parts.length > 1 ? parts[1] : "";
        int size = switch (verb) { case "wear", "show" -> 2; case "place" -> 6; default -> 5; };
        if (player == null || parts.length != size && !(verb.equals("walk") && parts.length == 6)) {
            throw new CommandSyntaxException("Usage: act <player> use|break|put <x> <y> <z>, act <player> walk <x> <y> <z> [<level>], act <player> place <item id> <x> <y> <z>, or act <player> wear|show");
        }
        class_1661 inventory = player.method_31548();
        class_1799 hand = player.method_5998(class_1268.field_5808);
        if (verb.equals("wear")) {
            inventory.field_7547.set(inventory.selectedSlot, player.method_6118(class_1304.field_6169));
            player.method_5673(class_1304.field_6169, hand);
            return 1;
        }
        if (verb.equals("show")) {
            class_2338 feet = player.method_24515();
            source.method_9226(() -> class_2561.method_43470(player.method_5820() + " in " + player.method_5770().method_27983().method_29177() + " at "
                    + feet.method_10263() + " " + feet.method_10264() + " " + feet.method_10260() + ", " + player.gameMode().id), false);
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                String slot = i == inventory.selectedSlot ? "hand" : i < 36 ? "slot " + i : i < 40 ? new String[] {"feet", "legs", "chest", "head"}[i - 36] : "offhand";
                if (!stack.method_7960()) {
                    source.method_9226(() -> class_2561.method_43470("  " + slot + ": " + stack.method_7947() + " " + stack.method_7964().getString()), false);
                }
            }
            return 1;
        }
        int at = verb.equals("place") ? 3 : 2;
        class_2338 pos;
        try {
            pos = new class_2338(Integer.parseInt(parts[at]), Integer.parseInt(parts[at + 1]), Integer.parseInt(parts[at + 2]));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid position: " + e.getMessage());
        }
        switch (verb) {
            case "use" -> use(player, pos, Direction.UP);
            case "break" -> breakBlock(player, pos);
            case "walk" -> {
                if (parts.length == 6) {
                    class_3218 level = source.method_9211().method_3847(class_1937.key(parts[5]));
                    if (level == null) {
                        throw new CommandSyntaxException("Unknown dimension '" + parts[5] + "'");
                    }
                    player.moveTo(level, 0, 0, 0, player.method_36454(), player.method_36455());
                }
                walkTo(player, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
            }
            case "put" -> {
                if (!(player.method_51469().method_8321(pos) instanceof class_1263 box)) {
                    throw new CommandSyntaxException("No container at " + parts[2] + " " + parts[3] + " " + parts[4]);
                }
                for (int i = 0; i < box.method_5439(); i++) {
                    if (box.method_5438(i).method_7960()) {
                        box.method_5447(i, hand);
                        box.method_5431();
                        inventory.field_7547.set(inventory.selectedSlot, class_1799.field_8037);
                        return 1;
                    }
                }
                throw new CommandSyntaxException("No free slot in the container at " + parts[2] + " " + parts[3] + " " + parts[4]);
            }
            case "place" -> {
                inventory.field_7547.set(inventory.selectedSlot, new class_1799(class_7923.field_41178.method_10223(new class_2960(parts[2]))));
                use(player, pos.method_10093(Direction.DOWN), Direction.UP);
            }
            default -> throw new CommandSyntaxException("Unknown action: " + verb);
        }
        return 1;
    }
}
