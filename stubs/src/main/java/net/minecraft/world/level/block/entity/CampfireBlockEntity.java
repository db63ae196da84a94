// Stand-in for Minecraft 1.20.1 (not the real game): the four cooking slots of a campfire.
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CampfireBlockEntity extends BlockEntity {
    private final ItemStack[] items = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    /** cookingProgress (read by the mod through its accessor mixin) */
    private final int[] f_59043_ = new int[4];
    private final int[] cookingTime = new int[4];

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /** The campfire recipe for stack, if a slot is free. */
    public Optional<CampfireCookingRecipe> getCookableRecipe(ItemStack stack) {
        for (ItemStack s : items) {
            if (s.m_41619_()) return level.m_7465_().m_44015_(RecipeType.f_44111_, new SimpleContainer(stack), level);
        }
        return Optional.empty();
    }

    /** Puts one of stack in the first free slot to cook for cookTime ticks. */
    public boolean placeFood(ItemStack stack, int cookTime) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) {
                items[i] = stack.m_255036_(1);
                stack.m_41774_(1);
                cookingTime[i] = cookTime;
                f_59043_[i] = 0;
                return true;
            }
        }
        return false;
    }

    /** COOK TICK: each item cooks; when done, the recipe's result pops out above the campfire. */
    public static void m_155306_(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        for (int i = 0; i < campfire.items.length; i++) {
            ItemStack stack = campfire.items[i];
            if (stack.m_41619_()) continue;
            campfire.f_59043_[i]++;
            if (campfire.f_59043_[i] >= campfire.cookingTime[i]) {
                SimpleContainer container = new SimpleContainer(stack);
                ItemStack result = level.m_7465_().m_44015_(RecipeType.f_44111_, container, level)
                        .map(r -> r.m_5874_(container, level.m_9598_())).orElse(stack);
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5, result));
                campfire.items[i] = ItemStack.f_41583_;
                campfire.f_59043_[i] = 0;
            }
        }
    }

    /** An unlit campfire loses progress. */
    public static void cooldownTick(CampfireBlockEntity campfire) {
        for (int i = 0; i < campfire.f_59043_.length; i++) {
            if (campfire.f_59043_[i] > 0) campfire.f_59043_[i] = Math.max(0, campfire.f_59043_[i] - 2);
        }
    }

    @Override
    public void serverTick() {
        BlockState state = level.m_8055_(worldPosition);
        if (state.hasProperty(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_)) {
            m_155306_(level, worldPosition, state, this);
        } else {
            cooldownTick(this);
        }
    }

    @Override
    public boolean ticks() {
        return true;
    }
}
