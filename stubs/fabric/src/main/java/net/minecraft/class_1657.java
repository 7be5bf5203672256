// Stand-in for Minecraft 1.20.1 (intermediary names): a player, ticked by the server (the mixin's target is tick).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    private final String name;
    /** Every message the player was sent, in order. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(world, uuid);
        this.name = name;
    }

    /** One game tick of the player (the server calls it for every player on every tick): it is inside the block at its feet. */
    public void tick() {
        ticks++;
        PlayerActions.touchInside(this);
    }

    private int ticks;

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.selectedSlot) : inventory.field_7544.get(0);
    }

    @Override public class_1799 method_6118(class_1304 slot) { return inventory.field_7548.get(slot.armorIndex); }
    @Override public void method_5673(class_1304 slot, class_1799 stack) { inventory.field_7548.set(slot.armorIndex, stack); }
}
