// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla items this project offers, with 1.20.1 durability and food.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A block's item is registered under the block's id. Air comes first (the registry's default). */
public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air", new Item(new Properties()));
    public static final Item BEDROCK = registerBlock(Blocks.f_50752_);
    public static final Item STONE = registerBlock(Blocks.f_50069_);
    public static final Item GRANITE = registerBlock(Blocks.f_50122_);
    public static final Item DIORITE = registerBlock(Blocks.f_50228_);
    public static final Item ANDESITE = registerBlock(Blocks.f_50334_);
    public static final Item DEEPSLATE = registerBlock(Blocks.f_152550_);
    public static final Item COBBLED_DEEPSLATE = registerBlock(Blocks.f_152551_);
    public static final Item GRASS_BLOCK = registerBlock(Blocks.f_50440_);
    public static final Item DIRT = registerBlock(Blocks.f_50493_);
    public static final Item COARSE_DIRT = registerBlock(Blocks.f_50546_);
    public static final Item PODZOL = registerBlock(Blocks.f_50599_);
    public static final Item ROOTED_DIRT = registerBlock(Blocks.f_152549_);
    public static final Item MYCELIUM = registerBlock(Blocks.f_50195_);
    public static final Item DIRT_PATH = registerBlock(Blocks.f_152481_);
    public static final Item FARMLAND = registerBlock(Blocks.FARMLAND);
    public static final Item CLAY = registerBlock(Blocks.CLAY);
    public static final Item COBBLESTONE = registerBlock(Blocks.f_50652_);
    public static final Item MOSSY_COBBLESTONE = registerBlock(Blocks.MOSSY_COBBLESTONE);
    public static final Item SAND = registerBlock(Blocks.f_49992_);
    public static final Item RED_SAND = registerBlock(Blocks.f_49993_);
    /** GRAVEL */
    public static final Item f_41832_ = registerBlock(Blocks.f_49994_);
    public static final Item SUSPICIOUS_SAND = registerBlock(Blocks.SUSPICIOUS_SAND);
    public static final Item SUSPICIOUS_GRAVEL = registerBlock(Blocks.SUSPICIOUS_GRAVEL);
    public static final Item SANDSTONE = registerBlock(Blocks.SANDSTONE);
    public static final Item COAL_ORE = registerBlock(Blocks.COAL_ORE);
    public static final Item DEEPSLATE_COAL_ORE = registerBlock(Blocks.DEEPSLATE_COAL_ORE);
    public static final Item IRON_ORE = registerBlock(Blocks.IRON_ORE);
    public static final Item DEEPSLATE_IRON_ORE = registerBlock(Blocks.DEEPSLATE_IRON_ORE);
    public static final Item COPPER_ORE = registerBlock(Blocks.COPPER_ORE);
    public static final Item DEEPSLATE_COPPER_ORE = registerBlock(Blocks.DEEPSLATE_COPPER_ORE);
    public static final Item GOLD_ORE = registerBlock(Blocks.GOLD_ORE);
    public static final Item DEEPSLATE_GOLD_ORE = registerBlock(Blocks.DEEPSLATE_GOLD_ORE);
    public static final Item REDSTONE_ORE = registerBlock(Blocks.REDSTONE_ORE);
    public static final Item DEEPSLATE_REDSTONE_ORE = registerBlock(Blocks.DEEPSLATE_REDSTONE_ORE);
    public static final Item EMERALD_ORE = registerBlock(Blocks.EMERALD_ORE);
    public static final Item DEEPSLATE_EMERALD_ORE = registerBlock(Blocks.DEEPSLATE_EMERALD_ORE);
    public static final Item LAPIS_ORE = registerBlock(Blocks.LAPIS_ORE);
    public static final Item DEEPSLATE_LAPIS_ORE = registerBlock(Blocks.DEEPSLATE_LAPIS_ORE);
    public static final Item DIAMOND_ORE = registerBlock(Blocks.DIAMOND_ORE);
    public static final Item DEEPSLATE_DIAMOND_ORE = registerBlock(Blocks.DEEPSLATE_DIAMOND_ORE);
    public static final Item NETHER_GOLD_ORE = registerBlock(Blocks.NETHER_GOLD_ORE);
    public static final Item NETHER_QUARTZ_ORE = registerBlock(Blocks.f_50331_);
    /**
     * Properties here has no fire-resistance setting, so ancient debris and the netherite block,
     * ingot, scrap, tools and armor are not marked as they are in Minecraft, where their dropped
     * items survive fire and lava.
     */
    public static final Item ANCIENT_DEBRIS = registerBlock(Blocks.f_50722_);
    public static final Item RAW_IRON_BLOCK = registerBlock(Blocks.f_152598_);
    public static final Item RAW_COPPER_BLOCK = registerBlock(Blocks.f_152599_);
    public static final Item RAW_GOLD_BLOCK = registerBlock(Blocks.f_152600_);
    public static final Item COAL_BLOCK = registerBlock(Blocks.COAL_BLOCK);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item GOLD_BLOCK = registerBlock(Blocks.GOLD_BLOCK);
    public static final Item DIAMOND_BLOCK = registerBlock(Blocks.DIAMOND_BLOCK);
    public static final Item REDSTONE_BLOCK = registerBlock(Blocks.REDSTONE_BLOCK);
    public static final Item NETHERITE_BLOCK = registerBlock(Blocks.NETHERITE_BLOCK);
    public static final Item BUDDING_AMETHYST = registerBlock(Blocks.BUDDING_AMETHYST);
    /** OAK_LOG */
    public static final Item f_41837_ = registerBlock(Blocks.f_49999_);
    public static final Item SPRUCE_LOG = registerBlock(Blocks.f_50000_);
    public static final Item BIRCH_LOG = registerBlock(Blocks.f_50001_);
    public static final Item JUNGLE_LOG = registerBlock(Blocks.f_50002_);
    public static final Item ACACIA_LOG = registerBlock(Blocks.f_50003_);
    public static final Item DARK_OAK_LOG = registerBlock(Blocks.f_50004_);
    public static final Item MANGROVE_LOG = registerBlock(Blocks.f_220832_);
    public static final Item CHERRY_LOG = registerBlock(Blocks.f_271170_);
    public static final Item OAK_PLANKS = registerBlock(Blocks.f_50705_);
    public static final Item SPRUCE_PLANKS = registerBlock(Blocks.f_50741_);
    public static final Item BIRCH_PLANKS = registerBlock(Blocks.f_50742_);
    public static final Item JUNGLE_PLANKS = registerBlock(Blocks.f_50743_);
    public static final Item ACACIA_PLANKS = registerBlock(Blocks.f_50744_);
    public static final Item DARK_OAK_PLANKS = registerBlock(Blocks.f_50745_);
    public static final Item MANGROVE_PLANKS = registerBlock(Blocks.f_220865_);
    public static final Item CHERRY_PLANKS = registerBlock(Blocks.f_271304_);
    public static final Item OAK_LEAVES = registerBlock(Blocks.OAK_LEAVES);
    public static final Item SPRUCE_LEAVES = registerBlock(Blocks.SPRUCE_LEAVES);
    public static final Item BIRCH_LEAVES = registerBlock(Blocks.BIRCH_LEAVES);
    public static final Item DARK_OAK_LEAVES = registerBlock(Blocks.DARK_OAK_LEAVES);
    public static final Item OAK_SAPLING = registerBlock(Blocks.OAK_SAPLING);
    public static final Item SPRUCE_SAPLING = registerBlock(Blocks.SPRUCE_SAPLING);
    public static final Item BIRCH_SAPLING = registerBlock(Blocks.BIRCH_SAPLING);
    public static final Item DANDELION = registerBlock(Blocks.DANDELION);
    /** POPPY */
    public static final Item f_41940_ = registerBlock(Blocks.POPPY);
    public static final Item BLUE_ORCHID = registerBlock(Blocks.BLUE_ORCHID);
    public static final Item ALLIUM = registerBlock(Blocks.ALLIUM);
    public static final Item AZURE_BLUET = registerBlock(Blocks.AZURE_BLUET);
    public static final Item RED_TULIP = registerBlock(Blocks.RED_TULIP);
    public static final Item OXEYE_DAISY = registerBlock(Blocks.OXEYE_DAISY);
    public static final Item CORNFLOWER = registerBlock(Blocks.CORNFLOWER);
    public static final Item LILY_OF_THE_VALLEY = registerBlock(Blocks.LILY_OF_THE_VALLEY);
    /** WITHER_ROSE */
    public static final Item f_41951_ = registerBlock(Blocks.WITHER_ROSE);
    public static final Item SUNFLOWER = registerBlock(Blocks.SUNFLOWER);
    public static final Item GRASS = registerBlock(Blocks.GRASS);
    /** SEAGRASS */
    public static final Item f_41867_ = registerBlock(Blocks.SEAGRASS);
    /** KELP */
    public static final Item f_41910_ = registerBlock(Blocks.KELP);
    /** SUGAR_CANE */
    public static final Item f_41909_ = registerBlock(Blocks.SUGAR_CANE);
    /** WEEPING_VINES */
    public static final Item f_41907_ = registerBlock(Blocks.WEEPING_VINES);
    /** TWISTING_VINES */
    public static final Item f_41908_ = registerBlock(Blocks.TWISTING_VINES);
    public static final Item RED_MUSHROOM = registerBlock(Blocks.RED_MUSHROOM);
    public static final Item FROGSPAWN = registerBlock(Blocks.FROGSPAWN);
    public static final Item BROWN_MUSHROOM = registerBlock(Blocks.BROWN_MUSHROOM);
    /** VINE */
    public static final Item f_42029_ = registerBlock(Blocks.VINE);
    /** BAMBOO */
    public static final Item f_41911_ = registerBlock(Blocks.BAMBOO);
    /** CACTUS */
    public static final Item f_41982_ = registerBlock(Blocks.CACTUS);
    /** PUMPKIN */
    public static final Item f_42046_ = registerBlock(Blocks.PUMPKIN);
    public static final Item MELON = registerBlock(Blocks.MELON);
    public static final Item CHORUS_PLANT = registerBlock(Blocks.CHORUS_PLANT);
    public static final Item JACK_O_LANTERN = registerBlock(Blocks.JACK_O_LANTERN);
    public static final Item WHITE_WOOL = registerBlock(Blocks.WHITE_WOOL);
    public static final Item ORANGE_WOOL = registerBlock(Blocks.ORANGE_WOOL);
    public static final Item MAGENTA_WOOL = registerBlock(Blocks.MAGENTA_WOOL);
    public static final Item LIGHT_BLUE_WOOL = registerBlock(Blocks.LIGHT_BLUE_WOOL);
    public static final Item YELLOW_WOOL = registerBlock(Blocks.YELLOW_WOOL);
    public static final Item LIME_WOOL = registerBlock(Blocks.LIME_WOOL);
    public static final Item PINK_WOOL = registerBlock(Blocks.PINK_WOOL);
    public static final Item GRAY_WOOL = registerBlock(Blocks.GRAY_WOOL);
    public static final Item LIGHT_GRAY_WOOL = registerBlock(Blocks.LIGHT_GRAY_WOOL);
    public static final Item CYAN_WOOL = registerBlock(Blocks.CYAN_WOOL);
    public static final Item PURPLE_WOOL = registerBlock(Blocks.PURPLE_WOOL);
    public static final Item BLUE_WOOL = registerBlock(Blocks.BLUE_WOOL);
    public static final Item BROWN_WOOL = registerBlock(Blocks.BROWN_WOOL);
    public static final Item GREEN_WOOL = registerBlock(Blocks.GREEN_WOOL);
    public static final Item RED_WOOL = registerBlock(Blocks.RED_WOOL);
    public static final Item BLACK_WOOL = registerBlock(Blocks.BLACK_WOOL);
    public static final Item WHITE_BED = registerBlock(Blocks.WHITE_BED, new Properties().stacksTo(1));
    public static final Item ORANGE_BED = registerBlock(Blocks.ORANGE_BED, new Properties().stacksTo(1));
    public static final Item MAGENTA_BED = registerBlock(Blocks.MAGENTA_BED, new Properties().stacksTo(1));
    public static final Item LIGHT_BLUE_BED = registerBlock(Blocks.LIGHT_BLUE_BED, new Properties().stacksTo(1));
    public static final Item YELLOW_BED = registerBlock(Blocks.YELLOW_BED, new Properties().stacksTo(1));
    public static final Item LIME_BED = registerBlock(Blocks.LIME_BED, new Properties().stacksTo(1));
    public static final Item PINK_BED = registerBlock(Blocks.PINK_BED, new Properties().stacksTo(1));
    public static final Item GRAY_BED = registerBlock(Blocks.GRAY_BED, new Properties().stacksTo(1));
    public static final Item LIGHT_GRAY_BED = registerBlock(Blocks.LIGHT_GRAY_BED, new Properties().stacksTo(1));
    public static final Item CYAN_BED = registerBlock(Blocks.CYAN_BED, new Properties().stacksTo(1));
    public static final Item PURPLE_BED = registerBlock(Blocks.PURPLE_BED, new Properties().stacksTo(1));
    public static final Item BLUE_BED = registerBlock(Blocks.BLUE_BED, new Properties().stacksTo(1));
    public static final Item BROWN_BED = registerBlock(Blocks.BROWN_BED, new Properties().stacksTo(1));
    public static final Item GREEN_BED = registerBlock(Blocks.GREEN_BED, new Properties().stacksTo(1));
    /** RED_BED */
    public static final Item f_42570_ = registerBlock(Blocks.RED_BED, new Properties().stacksTo(1));
    public static final Item BLACK_BED = registerBlock(Blocks.BLACK_BED, new Properties().stacksTo(1));
    /** GLASS */
    public static final Item f_41904_ = registerBlock(Blocks.GLASS);
    public static final Item STONE_BRICKS = registerBlock(Blocks.f_50222_);
    public static final Item CRACKED_STONE_BRICKS = registerBlock(Blocks.f_50224_);
    public static final Item SMOOTH_STONE = registerBlock(Blocks.SMOOTH_STONE);
    public static final Item BRICKS = registerBlock(Blocks.BRICKS);
    public static final Item BOOKSHELF = registerBlock(Blocks.BOOKSHELF);
    public static final Item OBSIDIAN = registerBlock(Blocks.OBSIDIAN);
    public static final Item NETHERRACK = registerBlock(Blocks.NETHERRACK);
    /** SOUL_SAND */
    public static final Item f_42049_ = registerBlock(Blocks.SOUL_SAND);
    /** SOUL_SOIL */
    public static final Item f_42050_ = registerBlock(Blocks.SOUL_SOIL);
    public static final Item ICE = registerBlock(Blocks.ICE);
    public static final Item SNOW_BLOCK = registerBlock(Blocks.SNOW_BLOCK);
    public static final Item TERRACOTTA = registerBlock(Blocks.TERRACOTTA);
    public static final Item SPONGE = registerBlock(Blocks.SPONGE);
    public static final Item PETRIFIED_OAK_SLAB = registerBlock(Blocks.PETRIFIED_OAK_SLAB);
    public static final Item REINFORCED_DEEPSLATE = registerBlock(Blocks.REINFORCED_DEEPSLATE);
    public static final Item GLOWSTONE = registerBlock(Blocks.GLOWSTONE);
    public static final Item INFESTED_STONE = registerBlock(Blocks.INFESTED_STONE);
    public static final Item INFESTED_COBBLESTONE = registerBlock(Blocks.INFESTED_COBBLESTONE);
    public static final Item INFESTED_STONE_BRICKS = registerBlock(Blocks.INFESTED_STONE_BRICKS);
    public static final Item INFESTED_MOSSY_STONE_BRICKS = registerBlock(Blocks.INFESTED_MOSSY_STONE_BRICKS);
    public static final Item INFESTED_CRACKED_STONE_BRICKS = registerBlock(Blocks.INFESTED_CRACKED_STONE_BRICKS);
    public static final Item INFESTED_CHISELED_STONE_BRICKS = registerBlock(Blocks.INFESTED_CHISELED_STONE_BRICKS);
    public static final Item INFESTED_DEEPSLATE = registerBlock(Blocks.INFESTED_DEEPSLATE);
    /** CRAFTING_TABLE */
    public static final Item f_41960_ = registerBlock(Blocks.f_50091_);
    /** FURNACE */
    public static final Item f_41962_ = registerBlock(Blocks.f_50094_);
    public static final Item BLAST_FURNACE = registerBlock(Blocks.f_50620_);
    public static final Item SMOKER = registerBlock(Blocks.f_50619_);
    /** CAMPFIRE */
    public static final Item f_42781_ = registerBlock(Blocks.f_50683_);
    /** SOUL_CAMPFIRE */
    public static final Item f_42782_ = registerBlock(Blocks.f_50684_);
    /** CHEST */
    public static final Item f_42009_ = registerBlock(Blocks.f_50087_);
    public static final Item TRAPPED_CHEST = registerBlock(Blocks.f_50325_);
    public static final Item BARREL = registerBlock(Blocks.f_50618_);
    public static final Item ENDER_CHEST = registerBlock(Blocks.f_50265_);
    /** SHULKER_BOX */
    public static final Item f_42265_ = registerBlock(Blocks.SHULKER_BOX, new Properties().stacksTo(1));
    /** TORCH */
    public static final Item f_42000_ = registerBlock(Blocks.f_50081_);
    /** SOUL_TORCH */
    public static final Item f_42053_ = registerBlock(Blocks.f_50139_);
    /** REDSTONE_TORCH */
    public static final Item f_41978_ = registerBlock(Blocks.f_50174_);
    /** LANTERN */
    public static final Item f_42778_ = registerBlock(Blocks.f_50681_);
    /** SOUL_LANTERN */
    public static final Item f_42779_ = registerBlock(Blocks.f_50682_);
    /** CANDLE */
    public static final Item f_151065_ = registerBlock(Blocks.f_152482_);
    /** ANVIL */
    public static final Item f_42146_ = registerBlock(Blocks.ANVIL);
    public static final Item CHIPPED_ANVIL = registerBlock(Blocks.CHIPPED_ANVIL);
    public static final Item DAMAGED_ANVIL = registerBlock(Blocks.DAMAGED_ANVIL);
    /** ENCHANTING_TABLE */
    public static final Item f_42100_ = registerBlock(Blocks.f_50201_);
    /** CAKE */
    public static final Item f_42502_ = registerBlock(Blocks.f_50145_, new Properties().stacksTo(1));
    /** TNT */
    public static final Item f_41996_ = registerBlock(Blocks.TNT);
    /** DISPENSER */
    public static final Item f_41855_ = registerBlock(Blocks.DISPENSER);
    /** PISTON */
    public static final Item f_41869_ = registerBlock(Blocks.PISTON);
    public static final Item HOPPER = registerBlock(Blocks.HOPPER);
    public static final Item LADDER = registerBlock(Blocks.LADDER);
    public static final Item SPAWNER = registerBlock(Blocks.SPAWNER);
    public static final Item CAULDRON = registerBlock(Blocks.CAULDRON);
    public static final Item OAK_SIGN = registerBlock(Blocks.OAK_SIGN, new Properties().stacksTo(16));
    public static final Item BEACON = registerBlock(Blocks.BEACON);
    public static final Item CONDUIT = registerBlock(Blocks.CONDUIT);
    public static final Item DRAGON_EGG = registerBlock(Blocks.DRAGON_EGG);
    public static final Item BREWING_STAND = registerBlock(Blocks.BREWING_STAND);
    public static final Item BARRIER = registerBlock(Blocks.BARRIER);
    /** COMMAND_BLOCK */
    public static final Item f_42116_ = registerBlock(Blocks.COMMAND_BLOCK);
    public static final Item CHAIN_COMMAND_BLOCK = registerBlock(Blocks.CHAIN_COMMAND_BLOCK);
    public static final Item REPEATING_COMMAND_BLOCK = registerBlock(Blocks.REPEATING_COMMAND_BLOCK);
    public static final Item STRUCTURE_BLOCK = registerBlock(Blocks.STRUCTURE_BLOCK);
    public static final Item JIGSAW = registerBlock(Blocks.JIGSAW);
    public static final Item END_PORTAL_FRAME = registerBlock(Blocks.END_PORTAL_FRAME);
    public static final Item LIGHT = registerBlock(Blocks.LIGHT);
    public static final Item STRUCTURE_VOID = registerBlock(Blocks.STRUCTURE_VOID);
    /** SKELETON_SKULL */
    public static final Item f_42678_ = registerBlock(Blocks.SKELETON_SKULL);
    /** WITHER_SKELETON_SKULL */
    public static final Item f_42679_ = registerBlock(Blocks.WITHER_SKELETON_SKULL);
    /** PLAYER_HEAD */
    public static final Item f_42680_ = registerBlock(Blocks.PLAYER_HEAD);
    /** ZOMBIE_HEAD */
    public static final Item f_42681_ = registerBlock(Blocks.ZOMBIE_HEAD);
    /** CREEPER_HEAD */
    public static final Item f_42682_ = registerBlock(Blocks.CREEPER_HEAD);
    /** DRAGON_HEAD */
    public static final Item f_42683_ = registerBlock(Blocks.DRAGON_HEAD);
    /** PIGLIN_HEAD */
    public static final Item f_260451_ = registerBlock(Blocks.PIGLIN_HEAD);
    /** WOODEN_SWORD */
    public static final Item f_42420_ = register("wooden_sword", new Item(new Properties().durability(59)));
    /** WOODEN_SHOVEL */
    public static final Item f_42421_ = register("wooden_shovel", new Item(new Properties().durability(59)));
    /** WOODEN_PICKAXE */
    public static final Item f_42422_ = register("wooden_pickaxe", new Item(new Properties().durability(59)));
    /** WOODEN_AXE */
    public static final Item f_42423_ = register("wooden_axe", new Item(new Properties().durability(59)));
    /** WOODEN_HOE */
    public static final Item f_42424_ = register("wooden_hoe", new Item(new Properties().durability(59)));
    /**
     * Tools are plain items here with only their Minecraft durability; unlike Minecraft's sword,
     * shovel, pickaxe, axe and hoe classes they carry no tier, attack damage, attack speed or
     * mining speed.
     */
    public static final Item STONE_SWORD = register("stone_sword", new Item(new Properties().durability(131)));
    public static final Item STONE_SHOVEL = register("stone_shovel", new Item(new Properties().durability(131)));
    /** STONE_PICKAXE */
    public static final Item f_42427_ = register("stone_pickaxe", new Item(new Properties().durability(131)));
    public static final Item STONE_AXE = register("stone_axe", new Item(new Properties().durability(131)));
    public static final Item STONE_HOE = register("stone_hoe", new Item(new Properties().durability(131)));
    /** IRON_SWORD */
    public static final Item f_42383_ = register("iron_sword", new Item(new Properties().durability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item(new Properties().durability(250)));
    /** IRON_PICKAXE */
    public static final Item f_42385_ = register("iron_pickaxe", new Item(new Properties().durability(250)));
    public static final Item IRON_AXE = register("iron_axe", new Item(new Properties().durability(250)));
    public static final Item IRON_HOE = register("iron_hoe", new Item(new Properties().durability(250)));
    public static final Item GOLDEN_SWORD = register("golden_sword", new Item(new Properties().durability(32)));
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new Item(new Properties().durability(32)));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item(new Properties().durability(32)));
    public static final Item GOLDEN_AXE = register("golden_axe", new Item(new Properties().durability(32)));
    public static final Item GOLDEN_HOE = register("golden_hoe", new Item(new Properties().durability(32)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Properties().durability(1561)));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Properties().durability(1561)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Properties().durability(1561)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item(new Properties().durability(1561)));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new Item(new Properties().durability(1561)));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item(new Properties().durability(2031)));
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", new Item(new Properties().durability(2031)));
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item(new Properties().durability(2031)));
    public static final Item NETHERITE_AXE = register("netherite_axe", new Item(new Properties().durability(2031)));
    public static final Item NETHERITE_HOE = register("netherite_hoe", new Item(new Properties().durability(2031)));
    /** LEATHER_HELMET */
    public static final Item f_42407_ = register("leather_helmet", new Item(new Properties().durability(55)));
    /** LEATHER_CHESTPLATE */
    public static final Item f_42408_ = register("leather_chestplate", new Item(new Properties().durability(80)));
    /** LEATHER_LEGGINGS */
    public static final Item f_42462_ = register("leather_leggings", new Item(new Properties().durability(75)));
    /** LEATHER_BOOTS */
    public static final Item f_42463_ = register("leather_boots", new Item(new Properties().durability(65)));
    /**
     * Armor is plain items here with Minecraft's durability only; there is no equipment slot,
     * armor value, toughness or knockback resistance as Minecraft's armor class gives.
     */
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new Item(new Properties().durability(165)));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", new Item(new Properties().durability(240)));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new Item(new Properties().durability(225)));
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new Item(new Properties().durability(195)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Properties().durability(165)));
    /** IRON_CHESTPLATE */
    public static final Item f_42469_ = register("iron_chestplate", new Item(new Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Properties().durability(195)));
    public static final Item GOLDEN_HELMET = register("golden_helmet", new Item(new Properties().durability(77)));
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", new Item(new Properties().durability(112)));
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", new Item(new Properties().durability(105)));
    public static final Item GOLDEN_BOOTS = register("golden_boots", new Item(new Properties().durability(91)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Properties().durability(363)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Properties().durability(528)));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(new Properties().durability(495)));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(new Properties().durability(429)));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item(new Properties().durability(407)));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item(new Properties().durability(592)));
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item(new Properties().durability(555)));
    public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item(new Properties().durability(481)));
    /** TURTLE_HELMET */
    public static final Item f_42354_ = register("turtle_helmet", new Item(new Properties().durability(275)));
    /**
     * These keep Minecraft's durability, but as plain items they have none of the use actions that
     * Minecraft's own bow, crossbow, trident, shield, fishing rod, shears and flint and steel
     * classes give.
     */
    public static final Item BOW = register("bow", new Item(new Properties().durability(384)));
    public static final Item CROSSBOW = register("crossbow", new Item(new Properties().durability(465)));
    public static final Item TRIDENT = register("trident", new Item(new Properties().durability(250)));
    /** SHIELD */
    public static final Item f_42740_ = register("shield", new Item(new Properties().durability(336)));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Properties().durability(64)));
    public static final Item SHEARS = register("shears", new Item(new Properties().durability(238)));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Properties().durability(64)));
    public static final Item ELYTRA = register("elytra", new Item(new Properties().durability(432)));
    public static final Item SPYGLASS = register("spyglass", new Item(new Properties().stacksTo(1)));
    public static final Item SADDLE = register("saddle", new Item(new Properties().stacksTo(1)));
    /** WATER_BUCKET */
    public static final Item f_42447_ = register("water_bucket", new Item(new Properties().stacksTo(1)));
    /**
     * Filled buckets are plain items with no use action here; in Minecraft they place their fluid,
     * and drinking milk clears effects.
     */
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item(new Properties().stacksTo(1)));
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Properties().stacksTo(1)));
    public static final Item POTION = register("potion", new Item(new Properties().stacksTo(1)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Properties().stacksTo(1)));
    /** BUNDLE */
    public static final Item f_151058_ = register("bundle", new Item(new Properties().stacksTo(1)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Properties().stacksTo(1)));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", new Item(new Properties().stacksTo(1)));
    public static final Item DEBUG_STICK = register("debug_stick", new Item(new Properties().stacksTo(1)));
    /**
     * Minecarts and chest boats are plain items here; in Minecraft using one places the vehicle.
     */
    public static final Item MINECART = register("minecart", new Item(new Properties().stacksTo(1)));
    /** CHEST_MINECART */
    public static final Item f_42519_ = register("chest_minecart", new Item(new Properties().stacksTo(1)));
    public static final Item COMMAND_BLOCK_MINECART = register("command_block_minecart", new Item(new Properties().stacksTo(1)));
    /** OAK_CHEST_BOAT */
    public static final Item f_220207_ = register("oak_chest_boat", new Item(new Properties().stacksTo(1)));
    /** SPRUCE_CHEST_BOAT */
    public static final Item f_220208_ = register("spruce_chest_boat", new Item(new Properties().stacksTo(1)));
    /** BIRCH_CHEST_BOAT */
    public static final Item f_220200_ = register("birch_chest_boat", new Item(new Properties().stacksTo(1)));
    /** JUNGLE_CHEST_BOAT */
    public static final Item f_220201_ = register("jungle_chest_boat", new Item(new Properties().stacksTo(1)));
    /** ACACIA_CHEST_BOAT */
    public static final Item f_220202_ = register("acacia_chest_boat", new Item(new Properties().stacksTo(1)));
    /** DARK_OAK_CHEST_BOAT */
    public static final Item f_220203_ = register("dark_oak_chest_boat", new Item(new Properties().stacksTo(1)));
    /** MANGROVE_CHEST_BOAT */
    public static final Item f_220205_ = register("mangrove_chest_boat", new Item(new Properties().stacksTo(1)));
    /** CHERRY_CHEST_BOAT */
    public static final Item f_271490_ = register("cherry_chest_boat", new Item(new Properties().stacksTo(1)));
    /** BAMBOO_CHEST_RAFT */
    public static final Item f_244260_ = register("bamboo_chest_raft", new Item(new Properties().stacksTo(1)));
    /**
     * Music discs stack to 1 as in Minecraft, but as plain items they have no song or comparator
     * signal of their own.
     */
    public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_BLOCKS = register("music_disc_blocks", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_CHIRP = register("music_disc_chirp", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_FAR = register("music_disc_far", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_MALL = register("music_disc_mall", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_MELLOHI = register("music_disc_mellohi", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_STAL = register("music_disc_stal", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_STRAD = register("music_disc_strad", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_WARD = register("music_disc_ward", new Item(new Properties().stacksTo(1)));
    /** MUSIC_DISC_11 */
    public static final Item f_42710_ = register("music_disc_11", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_WAIT = register("music_disc_wait", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_OTHERSIDE = register("music_disc_otherside", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_5 = register("music_disc_5", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_PIGSTEP = register("music_disc_pigstep", new Item(new Properties().stacksTo(1)));
    public static final Item MUSIC_DISC_RELIC = register("music_disc_relic", new Item(new Properties().stacksTo(1)));
    /**
     * Minecraft stacks the empty bucket, ender pearls, eggs, snowballs and written books to 16, as
     * here, but gives them use actions that these plain items lack.
     */
    public static final Item BUCKET = register("bucket", new Item(new Properties().stacksTo(16)));
    /** ENDER_PEARL */
    public static final Item f_42584_ = register("ender_pearl", new Item(new Properties().stacksTo(16)));
    /** EGG */
    public static final Item f_42521_ = register("egg", new Item(new Properties().stacksTo(16)));
    /** SNOWBALL */
    public static final Item f_42452_ = register("snowball", new Item(new Properties().stacksTo(16)));
    public static final Item WRITTEN_BOOK = register("written_book", new Item(new Properties().stacksTo(16)));
    /** COMPASS */
    public static final Item f_42522_ = register("compass", new Item(new Properties()));
    /** CLOCK */
    public static final Item f_42524_ = register("clock", new Item(new Properties()));
    /** LEAD */
    public static final Item f_42655_ = register("lead", new Item(new Properties()));
    public static final Item NAME_TAG = register("name_tag", new Item(new Properties()));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Properties()));
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle", new Item(new Properties()));
    /** ENDER_EYE */
    public static final Item f_42545_ = register("ender_eye", new Item(new Properties()));
    /** BOOK */
    public static final Item f_42517_ = register("book", new Item(new Properties()));
    /** END_CRYSTAL */
    public static final Item f_42729_ = register("end_crystal", new Item(new Properties()));
    public static final Item COAL = register("coal", new Item(new Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Properties()));
    /** EMERALD */
    public static final Item f_42616_ = register("emerald", new Item(new Properties()));
    public static final Item LAPIS_LAZULI = register("lapis_lazuli", new Item(new Properties()));
    public static final Item QUARTZ = register("quartz", new Item(new Properties()));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Properties()));
    public static final Item RAW_COPPER = register("raw_copper", new Item(new Properties()));
    public static final Item RAW_GOLD = register("raw_gold", new Item(new Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Properties()));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Properties()));
    public static final Item NETHERITE_SCRAP = register("netherite_scrap", new Item(new Properties()));
    public static final Item IRON_NUGGET = register("iron_nugget", new Item(new Properties()));
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item(new Properties()));
    /**
     * Redstone dust is a plain item here; in Minecraft it places redstone wire.
     */
    public static final Item REDSTONE = register("redstone", new Item(new Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Properties()));
    /** STICK */
    public static final Item f_42398_ = register("stick", new Item(new Properties()));
    /** STRING */
    public static final Item f_42401_ = register("string", new Item(new Properties()));
    /** FEATHER */
    public static final Item f_42402_ = register("feather", new Item(new Properties()));
    public static final Item GUNPOWDER = register("gunpowder", new Item(new Properties()));
    /** WHEAT_SEEDS */
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Properties()));
    /** WHEAT */
    public static final Item f_42405_ = register("wheat", new Item(new Properties()));
    /** PUMPKIN_SEEDS */
    public static final Item f_42577_ = register("pumpkin_seeds", new Item(new Properties()));
    /** MELON_SEEDS */
    public static final Item f_42578_ = register("melon_seeds", new Item(new Properties()));
    /** BEETROOT_SEEDS */
    public static final Item f_42733_ = register("beetroot_seeds", new Item(new Properties()));
    /** COCOA_BEANS */
    public static final Item f_42533_ = register("cocoa_beans", new Item(new Properties()));
    /** NETHER_WART */
    public static final Item f_42588_ = register("nether_wart", new Item(new Properties()));
    /** LEATHER */
    public static final Item f_42454_ = register("leather", new Item(new Properties()));
    /** RABBIT_HIDE */
    public static final Item f_42649_ = register("rabbit_hide", new Item(new Properties()));
    /** BRICK */
    public static final Item f_42460_ = register("brick", new Item(new Properties()));
    public static final Item NETHER_BRICK = register("nether_brick", new Item(new Properties()));
    /** CLAY_BALL */
    public static final Item f_42461_ = register("clay_ball", new Item(new Properties()));
    /** FLINT */
    public static final Item f_42484_ = register("flint", new Item(new Properties()));
    /** BONE */
    public static final Item f_42500_ = register("bone", new Item(new Properties()));
    /** BONE_MEAL */
    public static final Item f_42499_ = register("bone_meal", new Item(new Properties()));
    /** SUGAR */
    public static final Item f_42501_ = register("sugar", new Item(new Properties()));
    /** PAPER */
    public static final Item f_42516_ = register("paper", new Item(new Properties()));
    /** SLIME_BALL */
    public static final Item f_42518_ = register("slime_ball", new Item(new Properties()));
    public static final Item BLAZE_ROD = register("blaze_rod", new Item(new Properties()));
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item(new Properties()));
    public static final Item NETHER_STAR = register("nether_star", new Item(new Properties()));
    public static final Item SHULKER_SHELL = register("shulker_shell", new Item(new Properties()));
    /** PHANTOM_MEMBRANE */
    public static final Item f_42714_ = register("phantom_membrane", new Item(new Properties()));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Properties()));
    public static final Item INK_SAC = register("ink_sac", new Item(new Properties()));
    /** HONEYCOMB */
    public static final Item f_42784_ = register("honeycomb", new Item(new Properties()));
    public static final Item FERMENTED_SPIDER_EYE = register("fermented_spider_eye", new Item(new Properties()));
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice", new Item(new Properties()));
    public static final Item POPPED_CHORUS_FRUIT = register("popped_chorus_fruit", new Item(new Properties()));
    public static final Item WHITE_DYE = register("white_dye", new Item(new Properties()));
    public static final Item YELLOW_DYE = register("yellow_dye", new Item(new Properties()));
    public static final Item LIME_DYE = register("lime_dye", new Item(new Properties()));
    public static final Item BLUE_DYE = register("blue_dye", new Item(new Properties()));
    public static final Item GREEN_DYE = register("green_dye", new Item(new Properties()));
    public static final Item RED_DYE = register("red_dye", new Item(new Properties()));
    public static final Item BLACK_DYE = register("black_dye", new Item(new Properties()));
    /**
     * FoodProperties here holds only nutrition, saturation and a meat flag, so the effects
     * Minecraft attaches (golden apples, raw chicken, rotten flesh, pufferfish, spider eye,
     * poisonous potato), its always-edible flag and fast eating are all absent.
     */
    public static final Item APPLE = register("apple", new Item(new Properties().food(new FoodProperties(4, 0.3f, false))));
    public static final Item BAKED_POTATO = register("baked_potato", new Item(new Properties().food(new FoodProperties(5, 0.6f, false))));
    /** BEEF */
    public static final Item f_42579_ = register("beef", new Item(new Properties().food(new FoodProperties(3, 0.3f, true))));
    /** BEETROOT */
    public static final Item f_42732_ = register("beetroot", new Item(new Properties().food(new FoodProperties(1, 0.6f, false))));
    public static final Item BEETROOT_SOUP = register("beetroot_soup", new Item(new Properties().stacksTo(1).food(new FoodProperties(6, 0.6f, false))));
    public static final Item BREAD = register("bread", new Item(new Properties().food(new FoodProperties(5, 0.6f, false))));
    /** CARROT */
    public static final Item f_42619_ = register("carrot", new Item(new Properties().food(new FoodProperties(3, 0.6f, false))));
    /** CHICKEN */
    public static final Item f_42581_ = register("chicken", new Item(new Properties().food(new FoodProperties(2, 0.3f, true))));
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item(new Properties().food(new FoodProperties(4, 0.3f, false))));
    /** COD */
    public static final Item f_42526_ = register("cod", new Item(new Properties().food(new FoodProperties(2, 0.1f, false))));
    /** COOKED_BEEF */
    public static final Item f_42580_ = register("cooked_beef", new Item(new Properties().food(new FoodProperties(8, 0.8f, true))));
    /** COOKED_CHICKEN */
    public static final Item f_42582_ = register("cooked_chicken", new Item(new Properties().food(new FoodProperties(6, 0.6f, true))));
    /** COOKED_COD */
    public static final Item f_42530_ = register("cooked_cod", new Item(new Properties().food(new FoodProperties(5, 0.6f, false))));
    /** COOKED_MUTTON */
    public static final Item f_42659_ = register("cooked_mutton", new Item(new Properties().food(new FoodProperties(6, 0.8f, true))));
    /** COOKED_PORKCHOP */
    public static final Item f_42486_ = register("cooked_porkchop", new Item(new Properties().food(new FoodProperties(8, 0.8f, true))));
    /** COOKED_RABBIT */
    public static final Item f_42698_ = register("cooked_rabbit", new Item(new Properties().food(new FoodProperties(5, 0.6f, true))));
    /** COOKED_SALMON */
    public static final Item f_42531_ = register("cooked_salmon", new Item(new Properties().food(new FoodProperties(6, 0.8f, false))));
    public static final Item COOKIE = register("cookie", new Item(new Properties().food(new FoodProperties(2, 0.1f, false))));
    /** DRIED_KELP */
    public static final Item f_42576_ = register("dried_kelp", new Item(new Properties().food(new FoodProperties(1, 0.3f, false))));
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item(new Properties().food(new FoodProperties(4, 1.2f, false))));
    /** GOLDEN_APPLE */
    public static final Item f_42436_ = register("golden_apple", new Item(new Properties().food(new FoodProperties(4, 1.2f, false))));
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Properties().food(new FoodProperties(6, 1.2f, false))));
    /** HONEY_BOTTLE */
    public static final Item f_42787_ = register("honey_bottle", new Item(new Properties().stacksTo(16).food(new FoodProperties(6, 0.1f, false))));
    /** MELON_SLICE */
    public static final Item f_42575_ = register("melon_slice", new Item(new Properties().food(new FoodProperties(2, 0.3f, false))));
    /** MUSHROOM_STEW */
    public static final Item f_42400_ = register("mushroom_stew", new Item(new Properties().stacksTo(1).food(new FoodProperties(6, 0.6f, false))));
    /** MUTTON */
    public static final Item f_42658_ = register("mutton", new Item(new Properties().food(new FoodProperties(2, 0.3f, true))));
    /** POISONOUS_POTATO */
    public static final Item f_42675_ = register("poisonous_potato", new Item(new Properties().food(new FoodProperties(2, 0.3f, false))));
    /** PORKCHOP */
    public static final Item f_42485_ = register("porkchop", new Item(new Properties().food(new FoodProperties(3, 0.3f, true))));
    /**
     * Potatoes, carrots, sweet berries, the seeds, cocoa beans and nether wart are plain items
     * here; in Minecraft each also plants its crop or bush.
     */
    public static final Item POTATO = register("potato", new Item(new Properties().food(new FoodProperties(1, 0.3f, false))));
    /** PUFFERFISH */
    public static final Item f_42529_ = register("pufferfish", new Item(new Properties().food(new FoodProperties(1, 0.1f, false))));
    public static final Item PUMPKIN_PIE = register("pumpkin_pie", new Item(new Properties().food(new FoodProperties(8, 0.3f, false))));
    /** RABBIT */
    public static final Item f_42697_ = register("rabbit", new Item(new Properties().food(new FoodProperties(3, 0.3f, true))));
    /** RABBIT_STEW */
    public static final Item f_42699_ = register("rabbit_stew", new Item(new Properties().stacksTo(1).food(new FoodProperties(10, 0.6f, false))));
    /** ROTTEN_FLESH */
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Properties().food(new FoodProperties(4, 0.1f, true))));
    /** SALMON */
    public static final Item f_42527_ = register("salmon", new Item(new Properties().food(new FoodProperties(2, 0.1f, false))));
    /** SPIDER_EYE */
    public static final Item f_42591_ = register("spider_eye", new Item(new Properties().food(new FoodProperties(2, 0.8f, false))));
    public static final Item SWEET_BERRIES = register("sweet_berries", new Item(new Properties().food(new FoodProperties(2, 0.1f, false))));
    /** TROPICAL_FISH */
    public static final Item f_42528_ = register("tropical_fish", new Item(new Properties().food(new FoodProperties(1, 0.1f, false))));
    public static final Item ZOMBIE_SPAWN_EGG = spawnEgg("zombie");
    public static final Item SKELETON_SPAWN_EGG = spawnEgg("skeleton");
    public static final Item CREEPER_SPAWN_EGG = spawnEgg("creeper");
    public static final Item SPIDER_SPAWN_EGG = spawnEgg("spider");
    /** ENDERMAN_SPAWN_EGG */
    public static final Item f_42560_ = spawnEgg("enderman");
    public static final Item COW_SPAWN_EGG = spawnEgg("cow");
    public static final Item PIG_SPAWN_EGG = spawnEgg("pig");
    public static final Item SHEEP_SPAWN_EGG = spawnEgg("sheep");
    public static final Item CHICKEN_SPAWN_EGG = spawnEgg("chicken");
    public static final Item VILLAGER_SPAWN_EGG = spawnEgg("villager");

    private static Item register(String path, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", path), item);
    }

    private static Item registerBlock(Block block) {
        return registerBlock(block, new Properties());
    }

    private static Item registerBlock(Block block, Properties properties) {
        return register(Blocks.idOf(block).m_135815_(), new BlockItem(block, properties));
    }

    /** The egg's mob type is looked up by id when used, as the entity types are made after the items. */
    private static Item spawnEgg(String entity) {
        ResourceLocation id = new ResourceLocation("minecraft", entity);
        return register(entity + "_spawn_egg", new SpawnEggItem(() -> entityType(id), new Properties()));
    }

    private static EntityType<?> entityType(ResourceLocation id) {
        if (!BuiltInRegistries.ENTITY_TYPE.m_7804_(id)) throw new IllegalStateException("No entity type " + id);
        return BuiltInRegistries.ENTITY_TYPE.m_7745_(id);
    }

    private Items() {
    }
}
