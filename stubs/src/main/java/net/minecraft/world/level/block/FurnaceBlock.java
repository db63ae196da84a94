// Stand-in for Minecraft 1.20.1 (not the real game): a furnace, blast furnace or smoker, by its recipe type.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * One class serves all three cookers here; Minecraft has separate furnace, blast furnace and
 * smoker classes, plus a facing property.
 */
public class FurnaceBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;

    public FurnaceBlock(Properties properties, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(properties);
        this.recipeType = recipeType;
    }

    @Override
    protected Map<Property<?>, Comparable<?>> defaultValues() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        values.put(LIT, false);
        return values;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FurnaceBlockEntity(pos, state, recipeType);
    }
}
