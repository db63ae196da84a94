// Stand-in for Minecraft 1.20.1 (not the real game): a kind of entity: how to make one, its size and its loot.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 0.6f, 1.8f);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f, 0.25f);
    /** PHANTOM */
    public static final EntityType<Phantom> f_20509_ = register("phantom", Phantom::new, 0.9f, 0.5f, "phantom_membrane");
    /** CAVE_SPIDER */
    public static final EntityType<CaveSpider> f_20554_ = register("cave_spider", CaveSpider::new, 0.7f, 0.5f, "string");
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4f, 0.9f, "string");
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6f, 1.95f, "rotten_flesh");
    public static final EntityType<Monster> SKELETON = register("skeleton", Monster::new, 0.6f, 1.99f, "bone");
    public static final EntityType<Monster> CREEPER = register("creeper", Monster::new, 0.6f, 1.7f, "gunpowder");
    public static final EntityType<Monster> ENDERMAN = register("enderman", Monster::new, 0.6f, 2.9f, "ender_pearl");
    public static final EntityType<Animal> COW = register("cow", Animal::new, 0.9f, 1.4f, "beef", "leather");
    public static final EntityType<Animal> PIG = register("pig", Animal::new, 0.9f, 0.9f, "porkchop");
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new, 0.9f, 1.3f, "mutton");
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new, 0.4f, 0.7f, "chicken", "feather");
    /** VILLAGER */
    public static final EntityType<Villager> f_20492_ = register("villager", Villager::new, 0.6f, 1.95f);
    /** WANDERING_TRADER */
    public static final EntityType<Villager> f_20494_ = register("wandering_trader", Villager::new, 0.6f, 1.95f);
    public static final EntityType<ChestBoat> CHEST_BOAT = register("chest_boat", ChestBoat::new, 1.375f, 0.5625f);
    public static final EntityType<MinecartChest> CHEST_MINECART = register("chest_minecart", MinecartChest::new, 0.98f, 0.7f);

    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final List<String> loot;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, List<String> loot) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.loot = loot;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height, String... loot) {
        return BuiltInRegistries.ENTITY_TYPE.register(new ResourceLocation("minecraft", id),
                new EntityType<>(factory, EntityDimensions.scalable(width, height), List.of(loot)));
    }

    /** A new entity of this type in level (not yet added to it); null for types that cannot be made so. */
    @Nullable
    public T m_20615_(Level level) {
        // No feature-flag check; the game's create also gives null for a type not enabled in the
        // level's features.
        return factory == null ? null : factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    /** One of each loot item, as a mob drops on death. */
    public List<ItemStack> getLoot() {
        List<ItemStack> stacks = new ArrayList<>();
        // Exactly one of each listed item, with no counts or chance; the game rolls the type's
        // loot table instead, and its EntityType has no such list.
        for (String id : loot) stacks.add(new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft", id))));
        return stacks;
    }

    public String getDescriptionId() {
        return ResourceLocation.descriptionId("entity", BuiltInRegistries.ENTITY_TYPE.m_7981_(this));
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(this));
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
