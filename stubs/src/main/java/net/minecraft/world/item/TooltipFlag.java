// Stand-in for Minecraft 1.20.1 (not the real game): whether a tooltip shows advanced details.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** NORMAL */
    Default f_256752_ = new Default(false);
    /** ADVANCED */
    Default f_256730_ = new Default(true);

    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}
