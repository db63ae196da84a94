// Stand-in for Minecraft 1.20.1 (not the real game): fills the built-in registries once, as the game does at start.
package net.minecraft.server;

import java.util.List;

public final class Bootstrap {
    private static boolean done;

    /** The content classes register themselves into the registries when first loaded. */
    private static final List<String> CONTENT = List.of(
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.tags.ItemTags",
            "net.minecraft.tags.BlockTags");

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        for (String name : CONTENT) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Missing registry content " + name, e);
            }
        }
    }

    private Bootstrap() {
    }
}
