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

    @Override
    public int emittedPower(class_2680 state) { return state.method_11654(class_2401.field_11265) ? 15 : 0; }
}
