// Stand-in for Minecraft 1.20.1 (intermediary names): a lever, powering its neighbours while on.
package net.minecraft;

public class class_2401 extends class_2248 {
    public static final class_2746 field_11265 = class_2746.method_11825("powered");

    public class_2401(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11265);
    }

    /** Using a lever toggles it; its neighbours are updated. */
    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        world.method_8652(pos, state.method_11657(field_11265, !state.method_11654(field_11265)), 3);
        return class_1269.SUCCESS;
    }

    @Override
    public int emittedPower(class_2680 state) { return state.method_11654(field_11265) ? 15 : 0; }
}
