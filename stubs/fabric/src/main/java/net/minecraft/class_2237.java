// Stand-in for Minecraft 1.20.1 (intermediary names): a block with a block entity, which goes when the block is replaced.
package net.minecraft;

public abstract class class_2237 extends class_2248 implements class_2343 {
    protected class_2237(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_26204() != newState.method_26204()) {
            world.removeBlockEntity(pos);
        }
    }
}
