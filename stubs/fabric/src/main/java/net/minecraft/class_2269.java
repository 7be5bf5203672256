// Stand-in for Minecraft 1.20.1 (intermediary names): a button, powering its neighbours while pressed.
package net.minecraft;

public class class_2269 extends class_2248 {
    public class_2269(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2401.field_11265);
    }

    /** Using a button presses it for a second (20 ticks), then a scheduled tick releases it. */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (!state.method_11654(class_2401.field_11265)) {
            world.method_8652(pos, state.method_11657(class_2401.field_11265, true), 3);
            ((class_3218) world).method_39279(pos, this, 20);
        }
        return class_1269.SUCCESS;
    }

    @Override
    public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        world.method_8652(pos, state.method_11657(class_2401.field_11265, false), 3);
    }

    @Override
    public int emittedPower(class_2680 state) { return state.method_11654(class_2401.field_11265) ? 15 : 0; }
}
