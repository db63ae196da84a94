/*
 * Exposes the private summary field of the world-selection list entry, so other code can read the
 * LevelSummary that entry holds.
 */
package net.elvedex.challengeroulette.mixin;

import net.minecraft.world.level.storage.LevelSummary;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.client.gui.screens.worldselection.WorldSelectionList$WorldListEntry")
public interface WorldListEntryMixin {

    @Accessor("summary")
    LevelSummary challengeroulette$getSummary();
}
