// Stand-in for Minecraft 1.20.1 (not the real game): a campfire, lit or not, that cooks what is placed on it.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only lit exists here; Minecraft's campfire also has signal_fire, waterlogged and facing states.
 */
public class CampfireBlock extends Block {
    /** LIT */
    public static final BooleanProperty f_51227_ = BooleanProperty.create("lit");

    public CampfireBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected Map<Property<?>, Comparable<?>> defaultValues() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        values.put(f_51227_, true);
        return values;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CampfireBlockEntity(pos, state);
    }
}
