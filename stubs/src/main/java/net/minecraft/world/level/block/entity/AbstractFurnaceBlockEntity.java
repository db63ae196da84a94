// Stand-in for Minecraft 1.20.1 (not the real game): a furnace's input, fuel and result slots and its cooking.
package net.minecraft.world.level.block.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractFurnaceBlockEntity extends BlockEntity {
    public static final int SLOT_INPUT = 0;
    public static final int SLOT_FUEL = 1;
    public static final int SLOT_RESULT = 2;

    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    protected final SimpleContainer items = new SimpleContainer(ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_);
    private int litTime;
    /** cookingProgress (read and zeroed by the mod through its accessor mixin) */
    private int f_58318_;
    private int cookingTotalTime = 200;

    protected AbstractFurnaceBlockEntity(BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(pos, state);
        this.recipeType = recipeType;
    }

    public ItemStack getItem(int slot) {
        return items.m_8020_(slot);
    }

    /** A new input resets the progress and takes its recipe's cooking time. */
    public void setItem(int slot, ItemStack stack) {
        items.m_6836_(slot, stack);
        // This stub resets progress on every new input, while Minecraft keeps it when the new
        // stack is the same item with the same tags.
        if (slot == SLOT_INPUT && level != null) {
            f_58318_ = 0;
            cookingTotalTime = recipe(level).map(AbstractCookingRecipe::getCookingTime).orElse(200);
        }
    }

    public int getCookingProgress() {
        return f_58318_;
    }

    public boolean isLit() {
        return litTime > 0;
    }

    @SuppressWarnings("unchecked")
    private Optional<AbstractCookingRecipe> recipe(Level level) {
        if (items.m_8020_(SLOT_INPUT).m_41619_()) return Optional.empty();
        return (Optional<AbstractCookingRecipe>) level.m_7465_()
                .m_44015_((RecipeType<AbstractCookingRecipe>) recipeType, new SimpleContainer(items.m_8020_(SLOT_INPUT)), level);
    }

    /** Burn time of a fuel in ticks; 0 for what does not burn. */
    public static int burnDuration(ItemStack fuel) {
        if (fuel.m_41619_()) return 0;
        String id = String.valueOf(BuiltInRegistries.f_257033_.m_7981_(fuel.m_41720_()));
        // Only these ids and names ending in _planks or _log burn in this stub; Minecraft reads
        // burn times from a much longer fuel list, partly by tags.
        return switch (id) {
            case "minecraft:coal", "minecraft:charcoal" -> 1600;
            case "minecraft:coal_block" -> 16000;
            case "minecraft:lava_bucket" -> 20000;
            case "minecraft:blaze_rod" -> 2400;
            case "minecraft:stick" -> 100;
            default -> id.endsWith("_planks") || id.endsWith("_log") ? 300 : 0;
        };
    }

    private boolean canBurn(Level level, Optional<AbstractCookingRecipe> recipe) {
        if (recipe.isEmpty()) return false;
        ItemStack result = recipe.get().m_8043_(level.m_9598_());
        ItemStack out = items.m_8020_(SLOT_RESULT);
        return out.m_41619_() || (ItemStack.isSameItem(out, result) && out.m_41613_() + result.m_41613_() <= out.getMaxStackSize());
    }

    /** SERVER TICK: burns fuel while there is something to cook, and cooks the input into the result. */
    public static void m_155013_(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        boolean wasLit = furnace.isLit();
        if (furnace.litTime > 0) furnace.litTime--;
        ItemStack fuel = furnace.items.m_8020_(SLOT_FUEL);
        boolean hasInput = !furnace.items.m_8020_(SLOT_INPUT).m_41619_();
        if (furnace.isLit() || (hasInput && !fuel.m_41619_())) {
            Optional<AbstractCookingRecipe> recipe = furnace.recipe(level);
            if (!furnace.isLit() && furnace.canBurn(level, recipe)) {
                furnace.litTime = burnDuration(fuel);
                // The spent fuel leaves nothing behind here, unlike Minecraft, which puts an empty
                // bucket back when a lava bucket is used up.
                if (furnace.litTime > 0) fuel.m_41774_(1);
            }
            if (furnace.isLit() && furnace.canBurn(level, recipe)) {
                furnace.f_58318_++;
                if (furnace.f_58318_ >= furnace.cookingTotalTime) {
                    furnace.f_58318_ = 0;
                    furnace.cookingTotalTime = recipe.get().getCookingTime();
                    ItemStack result = recipe.get().m_5874_(new SimpleContainer(furnace.items.m_8020_(SLOT_INPUT)), level.m_9598_());
                    ItemStack out = furnace.items.m_8020_(SLOT_RESULT);
                    if (out.m_41619_()) {
                        furnace.items.m_6836_(SLOT_RESULT, result.m_41777_());
                    } else {
                        out.grow(result.m_41613_());
                    }
                    furnace.items.m_8020_(SLOT_INPUT).m_41774_(1);
                }
            } else {
                furnace.f_58318_ = 0;
            }
        } else if (furnace.f_58318_ > 0) {
            furnace.f_58318_ = Math.max(0, furnace.f_58318_ - 2);
        }
        if (wasLit != furnace.isLit() && state.hasProperty(FurnaceBlock.LIT)) {
            level.m_7731_(pos, state.setValue(FurnaceBlock.LIT, furnace.isLit()), 3);
        }
    }

    @Override
    public void serverTick() {
        m_155013_(level, worldPosition, level.m_8055_(worldPosition), this);
    }

    @Override
    public boolean ticks() {
        return true;
    }
}
