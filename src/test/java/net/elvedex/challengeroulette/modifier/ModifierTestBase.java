package net.elvedex.challengeroulette.modifier;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.elvedex.challengeroulette.GameTestBase;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;

/** The modifier tests' common steps: a new world with a challenge started by command, and what the player can look at. */
abstract class ModifierTestBase extends GameTestBase {

    /** A new world, then `/challenge start minecraft:diamond false <modifiers>`; the output is emptied. */
    protected void start(String modifiers) {
        newWorld();
        run("/challenge start minecraft:diamond false " + modifiers);
        assertEquals("Challenge started!", lastChat());
        takeOutput();
    }

    protected static Item item(String id) {
        return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
    }

    /** Items lying in the world, as "count id" strings. */
    protected List<String> itemsOnGround() {
        return level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem())
                .map(s -> s.m_41613_() + " " + BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).m_135815_()).toList();
    }

    /** The entities of a type, by id (e.g. "minecraft:cow"). */
    protected List<Entity> entities(String type) {
        return level().getAllEntities().stream()
                .filter(e -> BuiltInRegistries.ENTITY_TYPE.m_7981_(e.m_6095_()).toString().equals(type)).toList();
    }

    /** The id path of the block at an offset from the player's block position (e.g. "stone"). */
    protected String block(int dx, int dy, int dz) {
        return blockAt(player().m_20183_().m_7918_(dx, dy, dz));
    }

    /** The id path of the block at a position. */
    protected String blockAt(BlockPos pos) {
        return BuiltInRegistries.BLOCK.m_7981_(level().m_8055_(pos).m_60734_()).m_135815_();
    }

    /** The entity's effect of that id (e.g. "slowness"), or null. */
    protected static MobEffectInstance effect(LivingEntity e, String id) {
        return e.getEffect(BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(id)));
    }

    /** The input-line reference ("#N") of the first listed entity of a type, from the `entities` line. */
    protected String ref(String type) {
        run("entities");
        String line = takeOutput().stream().filter(l -> l.contains(" " + type + " ")).findFirst().orElseThrow();
        return line.substring(0, line.indexOf(' '));
    }
}
