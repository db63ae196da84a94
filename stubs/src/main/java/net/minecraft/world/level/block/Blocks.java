// Stand-in for Minecraft 1.20.1 (not the real game): the vanilla blocks this project uses, with 1.20.1 hardness.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block.Properties;

/**
 * The blocks are made first and registered together at the end of this class's initialisation, so that
 * Items (loaded by the bootstrap the first registry access starts) finds every constant set even when
 * this class is the first one touched. Hardness -1 is unbreakable; no strength() is 0 (breaks at once).
 */
public final class Blocks {
    /** Ids of the blocks made so far, in order (air first). */
    private static final Map<Block, ResourceLocation> IDS = new LinkedHashMap<>();

    /** AIR */
    public static final Block f_50016_ = register("air", new Block(Properties.of().air()));
    public static final Block CAVE_AIR = register("cave_air", new Block(Properties.of().air()));
    public static final Block VOID_AIR = register("void_air", new Block(Properties.of().air()));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", new Block(Properties.of().strength(-1.0f)));
    /**
     * Water and lava are plain blocks here with no level state, so they never flow or spread,
     * unlike Minecraft's liquid blocks.
     */
    public static final Block WATER = register("water", new Block(Properties.of().strength(100.0f).liquid()));
    public static final Block LAVA = register("lava", new Block(Properties.of().strength(100.0f).liquid().lightLevel(15)));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(Properties.of().strength(1.5f)));
    /** GRANITE */
    public static final Block f_50122_ = register("granite", new Block(Properties.of().strength(1.5f)));
    /** DIORITE */
    public static final Block f_50228_ = register("diorite", new Block(Properties.of().strength(1.5f)));
    /** ANDESITE */
    public static final Block f_50334_ = register("andesite", new Block(Properties.of().strength(1.5f)));
    /** DEEPSLATE */
    public static final Block f_152550_ = register("deepslate", new Block(Properties.of().strength(3.0f)));
    /** COBBLED_DEEPSLATE */
    public static final Block f_152551_ = register("cobbled_deepslate", new Block(Properties.of().strength(3.5f)));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.of().strength(0.6f)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Properties.of().strength(0.5f)));
    /** COARSE_DIRT */
    public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.of().strength(0.5f)));
    /** PODZOL */
    public static final Block f_50599_ = register("podzol", new Block(Properties.of().strength(0.5f)));
    /** ROOTED_DIRT */
    public static final Block f_152549_ = register("rooted_dirt", new Block(Properties.of().strength(0.5f)));
    /** MYCELIUM */
    public static final Block f_50195_ = register("mycelium", new Block(Properties.of().strength(0.6f)));
    /** DIRT_PATH */
    public static final Block f_152481_ = register("dirt_path", new Block(Properties.of().strength(0.65f)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().strength(0.6f)));
    public static final Block CLAY = register("clay", new Block(Properties.of().strength(0.6f)));
    /** COBBLESTONE */
    public static final Block f_50652_ = register("cobblestone", new Block(Properties.of().strength(2.0f)));
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block(Properties.of().strength(2.0f)));
    /** SAND */
    public static final Block f_49992_ = register("sand", new Block(Properties.of().strength(0.5f)));
    /** RED_SAND */
    public static final Block f_49993_ = register("red_sand", new Block(Properties.of().strength(0.5f)));
    /** GRAVEL */
    public static final Block f_49994_ = register("gravel", new Block(Properties.of().strength(0.6f)));
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", new Block(Properties.of().strength(0.25f)));
    public static final Block SUSPICIOUS_GRAVEL = register("suspicious_gravel", new Block(Properties.of().strength(0.25f)));
    public static final Block SANDSTONE = register("sandstone", new Block(Properties.of().strength(0.8f)));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block COPPER_ORE = register("copper_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block GOLD_ORE = register("gold_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(Properties.of().strength(4.5f)));
    /**
     * Redstone ore here gives no light, unlike Minecraft, where it glows at level 9 while lit,
     * because a plain block has only one state and no lit form.
     */
    public static final Block REDSTONE_ORE = register("redstone_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block EMERALD_ORE = register("emerald_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block LAPIS_ORE = register("lapis_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0f)));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(Properties.of().strength(4.5f)));
    public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", new Block(Properties.of().strength(3.0f)));
    /** NETHER_QUARTZ_ORE */
    public static final Block f_50331_ = register("nether_quartz_ore", new Block(Properties.of().strength(3.0f)));
    /** ANCIENT_DEBRIS */
    public static final Block f_50722_ = register("ancient_debris", new Block(Properties.of().strength(30.0f)));
    /** RAW_IRON_BLOCK */
    public static final Block f_152598_ = register("raw_iron_block", new Block(Properties.of().strength(5.0f)));
    /** RAW_COPPER_BLOCK */
    public static final Block f_152599_ = register("raw_copper_block", new Block(Properties.of().strength(5.0f)));
    /** RAW_GOLD_BLOCK */
    public static final Block f_152600_ = register("raw_gold_block", new Block(Properties.of().strength(5.0f)));
    public static final Block COAL_BLOCK = register("coal_block", new Block(Properties.of().strength(5.0f)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5.0f)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(Properties.of().strength(3.0f)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of().strength(5.0f)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Properties.of().strength(5.0f)));
    public static final Block NETHERITE_BLOCK = register("netherite_block", new Block(Properties.of().strength(50.0f)));
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(Properties.of().strength(1.5f)));
    /** OAK_LOG */
    public static final Block f_49999_ = register("oak_log", new Block(Properties.of().strength(2.0f)));
    /** SPRUCE_LOG */
    public static final Block f_50000_ = register("spruce_log", new Block(Properties.of().strength(2.0f)));
    /** BIRCH_LOG */
    public static final Block f_50001_ = register("birch_log", new Block(Properties.of().strength(2.0f)));
    /** JUNGLE_LOG */
    public static final Block f_50002_ = register("jungle_log", new Block(Properties.of().strength(2.0f)));
    /** ACACIA_LOG */
    public static final Block f_50003_ = register("acacia_log", new Block(Properties.of().strength(2.0f)));
    /** DARK_OAK_LOG */
    public static final Block f_50004_ = register("dark_oak_log", new Block(Properties.of().strength(2.0f)));
    /** MANGROVE_LOG */
    public static final Block f_220832_ = register("mangrove_log", new Block(Properties.of().strength(2.0f)));
    /** CHERRY_LOG */
    public static final Block f_271170_ = register("cherry_log", new Block(Properties.of().strength(2.0f)));
    /** OAK_PLANKS */
    public static final Block f_50705_ = register("oak_planks", new Block(Properties.of().strength(2.0f)));
    /** SPRUCE_PLANKS */
    public static final Block f_50741_ = register("spruce_planks", new Block(Properties.of().strength(2.0f)));
    /** BIRCH_PLANKS */
    public static final Block f_50742_ = register("birch_planks", new Block(Properties.of().strength(2.0f)));
    /** JUNGLE_PLANKS */
    public static final Block f_50743_ = register("jungle_planks", new Block(Properties.of().strength(2.0f)));
    /** ACACIA_PLANKS */
    public static final Block f_50744_ = register("acacia_planks", new Block(Properties.of().strength(2.0f)));
    /** DARK_OAK_PLANKS */
    public static final Block f_50745_ = register("dark_oak_planks", new Block(Properties.of().strength(2.0f)));
    /** MANGROVE_PLANKS */
    public static final Block f_220865_ = register("mangrove_planks", new Block(Properties.of().strength(2.0f)));
    /** CHERRY_PLANKS */
    public static final Block f_271304_ = register("cherry_planks", new Block(Properties.of().strength(2.0f)));
    /**
     * Leaves here have no distance or persistent state, so they never decay, unlike Minecraft,
     * where leaves far from any log fall away on random ticks.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2f).leaves()));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new Block(Properties.of().strength(0.2f).leaves()));
    public static final Block BIRCH_LEAVES = register("birch_leaves", new Block(Properties.of().strength(0.2f).leaves()));
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new Block(Properties.of().strength(0.2f).leaves()));
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(Properties.of().noCollission()));
    public static final Block SPRUCE_SAPLING = register("spruce_sapling", new Block(Properties.of().noCollission()));
    public static final Block BIRCH_SAPLING = register("birch_sapling", new Block(Properties.of().noCollission()));
    public static final Block DANDELION = register("dandelion", new Block(Properties.of().noCollission()));
    public static final Block POPPY = register("poppy", new Block(Properties.of().noCollission()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new Block(Properties.of().noCollission()));
    public static final Block ALLIUM = register("allium", new Block(Properties.of().noCollission()));
    public static final Block AZURE_BLUET = register("azure_bluet", new Block(Properties.of().noCollission()));
    public static final Block RED_TULIP = register("red_tulip", new Block(Properties.of().noCollission()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new Block(Properties.of().noCollission()));
    public static final Block CORNFLOWER = register("cornflower", new Block(Properties.of().noCollission()));
    public static final Block LILY_OF_THE_VALLEY = register("lily_of_the_valley", new Block(Properties.of().noCollission()));
    public static final Block WITHER_ROSE = register("wither_rose", new Block(Properties.of().noCollission()));
    public static final Block SUNFLOWER = register("sunflower", new Block(Properties.of().noCollission()));
    public static final Block GRASS = register("grass", new Block(Properties.of().noCollission()));
    public static final Block SEAGRASS = register("seagrass", new Block(Properties.of().noCollission()));
    public static final Block KELP = register("kelp", new Block(Properties.of().noCollission()));
    public static final Block SUGAR_CANE = register("sugar_cane", new Block(Properties.of().noCollission()));
    public static final Block WEEPING_VINES = register("weeping_vines", new Block(Properties.of().noCollission()));
    public static final Block TWISTING_VINES = register("twisting_vines", new Block(Properties.of().noCollission()));
    public static final Block RED_MUSHROOM = register("red_mushroom", new Block(Properties.of().noCollission()));
    public static final Block FROGSPAWN = register("frogspawn", new Block(Properties.of().noCollission()));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new Block(Properties.of().noCollission().lightLevel(1)));
    public static final Block VINE = register("vine", new Block(Properties.of().strength(0.2f).noCollission()));
    public static final Block BAMBOO = register("bamboo", new Block(Properties.of().strength(1.0f)));
    public static final Block CACTUS = register("cactus", new Block(Properties.of().strength(0.4f)));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().strength(1.0f)));
    public static final Block MELON = register("melon", new Block(Properties.of().strength(1.0f)));
    public static final Block CHORUS_PLANT = register("chorus_plant", new Block(Properties.of().strength(0.4f)));
    public static final Block JACK_O_LANTERN = register("jack_o_lantern", new Block(Properties.of().strength(1.0f).lightLevel(15)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block ORANGE_WOOL = register("orange_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block MAGENTA_WOOL = register("magenta_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block LIGHT_BLUE_WOOL = register("light_blue_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block YELLOW_WOOL = register("yellow_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block LIME_WOOL = register("lime_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block PINK_WOOL = register("pink_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block GRAY_WOOL = register("gray_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block LIGHT_GRAY_WOOL = register("light_gray_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block CYAN_WOOL = register("cyan_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block PURPLE_WOOL = register("purple_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block BLUE_WOOL = register("blue_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block BROWN_WOOL = register("brown_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block GREEN_WOOL = register("green_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block RED_WOOL = register("red_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block BLACK_WOOL = register("black_wool", new Block(Properties.of().strength(0.8f)));
    public static final Block WHITE_BED = register("white_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block ORANGE_BED = register("orange_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block MAGENTA_BED = register("magenta_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block LIGHT_BLUE_BED = register("light_blue_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block YELLOW_BED = register("yellow_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block LIME_BED = register("lime_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block PINK_BED = register("pink_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block GRAY_BED = register("gray_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block LIGHT_GRAY_BED = register("light_gray_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block CYAN_BED = register("cyan_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block PURPLE_BED = register("purple_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block BLUE_BED = register("blue_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block BROWN_BED = register("brown_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block GREEN_BED = register("green_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block RED_BED = register("red_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block BLACK_BED = register("black_bed", new Block(Properties.of().strength(0.2f)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f)));
    /** STONE_BRICKS */
    public static final Block f_50222_ = register("stone_bricks", new Block(Properties.of().strength(1.5f)));
    /** CRACKED_STONE_BRICKS */
    public static final Block f_50224_ = register("cracked_stone_bricks", new Block(Properties.of().strength(1.5f)));
    public static final Block SMOOTH_STONE = register("smooth_stone", new Block(Properties.of().strength(2.0f)));
    public static final Block BRICKS = register("bricks", new Block(Properties.of().strength(2.0f)));
    public static final Block BOOKSHELF = register("bookshelf", new Block(Properties.of().strength(1.5f)));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0f)));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().strength(0.4f)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.of().strength(0.5f)));
    public static final Block SOUL_SOIL = register("soul_soil", new Block(Properties.of().strength(0.5f)));
    public static final Block ICE = register("ice", new Block(Properties.of().strength(0.5f)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Properties.of().strength(0.2f)));
    public static final Block TERRACOTTA = register("terracotta", new Block(Properties.of().strength(1.25f)));
    public static final Block SPONGE = register("sponge", new Block(Properties.of().strength(0.6f)));
    public static final Block PETRIFIED_OAK_SLAB = register("petrified_oak_slab", new Block(Properties.of().strength(2.0f)));
    public static final Block REINFORCED_DEEPSLATE = register("reinforced_deepslate", new Block(Properties.of().strength(55.0f)));
    public static final Block GLOWSTONE = register("glowstone", new Block(Properties.of().strength(0.3f).lightLevel(15)));
    public static final Block INFESTED_STONE = register("infested_stone", new Block(Properties.of().strength(0.75f)));
    public static final Block INFESTED_COBBLESTONE = register("infested_cobblestone", new Block(Properties.of().strength(1.0f)));
    public static final Block INFESTED_STONE_BRICKS = register("infested_stone_bricks", new Block(Properties.of().strength(0.75f)));
    public static final Block INFESTED_MOSSY_STONE_BRICKS = register("infested_mossy_stone_bricks", new Block(Properties.of().strength(0.75f)));
    public static final Block INFESTED_CRACKED_STONE_BRICKS = register("infested_cracked_stone_bricks", new Block(Properties.of().strength(0.75f)));
    public static final Block INFESTED_CHISELED_STONE_BRICKS = register("infested_chiseled_stone_bricks", new Block(Properties.of().strength(0.75f)));
    public static final Block INFESTED_DEEPSLATE = register("infested_deepslate", new Block(Properties.of().strength(1.5f)));
    /** CRAFTING_TABLE */
    public static final Block f_50091_ = register("crafting_table", new Block(Properties.of().strength(2.5f)));
    /** FURNACE */
    public static final Block f_50094_ = register("furnace", new FurnaceBlock(Properties.of().strength(3.5f), RecipeType.f_44108_));
    /** BLAST_FURNACE */
    public static final Block f_50620_ = register("blast_furnace", new FurnaceBlock(Properties.of().strength(3.5f), RecipeType.BLASTING));
    /** SMOKER */
    public static final Block f_50619_ = register("smoker", new FurnaceBlock(Properties.of().strength(3.5f), RecipeType.SMOKING));
    /** CAMPFIRE */
    public static final Block f_50683_ = register("campfire", new CampfireBlock(Properties.of().strength(2.0f).lightLevel(15)));
    /** SOUL_CAMPFIRE */
    public static final Block f_50684_ = register("soul_campfire", new CampfireBlock(Properties.of().strength(2.0f).lightLevel(10)));
    /** CHEST */
    public static final Block f_50087_ = register("chest", new Block(Properties.of().strength(2.5f)));
    /** TRAPPED_CHEST */
    public static final Block f_50325_ = register("trapped_chest", new Block(Properties.of().strength(2.5f)));
    /** BARREL */
    public static final Block f_50618_ = register("barrel", new Block(Properties.of().strength(2.5f)));
    /** ENDER_CHEST */
    public static final Block f_50265_ = register("ender_chest", new Block(Properties.of().strength(22.5f).lightLevel(7)));
    public static final Block SHULKER_BOX = register("shulker_box", new Block(Properties.of().strength(2.0f)));
    /** TORCH */
    public static final Block f_50081_ = register("torch", new Block(Properties.of().noCollission().lightLevel(14)));
    /** WALL_TORCH */
    public static final Block f_50082_ = register("wall_torch", new Block(Properties.of().noCollission().lightLevel(14)));
    /** SOUL_TORCH */
    public static final Block f_50139_ = register("soul_torch", new Block(Properties.of().noCollission().lightLevel(10)));
    /** SOUL_WALL_TORCH */
    public static final Block f_50140_ = register("soul_wall_torch", new Block(Properties.of().noCollission().lightLevel(10)));
    /** REDSTONE_TORCH */
    public static final Block f_50174_ = register("redstone_torch", new Block(Properties.of().noCollission().lightLevel(7)));
    /** REDSTONE_WALL_TORCH */
    public static final Block f_50123_ = register("redstone_wall_torch", new Block(Properties.of().noCollission().lightLevel(7)));
    /** LANTERN */
    public static final Block f_50681_ = register("lantern", new Block(Properties.of().strength(3.5f).lightLevel(15)));
    /** SOUL_LANTERN */
    public static final Block f_50682_ = register("soul_lantern", new Block(Properties.of().strength(3.5f).lightLevel(10)));
    /** CANDLE */
    public static final Block f_152482_ = register("candle", new Block(Properties.of().strength(0.1f)));
    public static final Block ANVIL = register("anvil", new Block(Properties.of().strength(5.0f)));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new Block(Properties.of().strength(5.0f)));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new Block(Properties.of().strength(5.0f)));
    /** ENCHANTING_TABLE */
    public static final Block f_50201_ = register("enchanting_table", new Block(Properties.of().strength(5.0f).lightLevel(7)));
    /** CAKE */
    public static final Block f_50145_ = register("cake", new Block(Properties.of().strength(0.5f)));
    public static final Block TNT = register("tnt", new Block(Properties.of()));
    public static final Block DISPENSER = register("dispenser", new Block(Properties.of().strength(3.5f)));
    public static final Block PISTON = register("piston", new Block(Properties.of().strength(1.5f)));
    public static final Block HOPPER = register("hopper", new Block(Properties.of().strength(3.0f)));
    public static final Block LADDER = register("ladder", new Block(Properties.of().strength(0.4f)));
    public static final Block SPAWNER = register("spawner", new Block(Properties.of().strength(5.0f)));
    public static final Block CAULDRON = register("cauldron", new Block(Properties.of().strength(2.0f)));
    public static final Block OAK_SIGN = register("oak_sign", new Block(Properties.of().strength(1.0f).noCollission()));
    public static final Block BEACON = register("beacon", new Block(Properties.of().strength(3.0f).lightLevel(15)));
    public static final Block CONDUIT = register("conduit", new Block(Properties.of().strength(3.0f).lightLevel(15)));
    public static final Block DRAGON_EGG = register("dragon_egg", new Block(Properties.of().strength(3.0f).lightLevel(1)));
    public static final Block BREWING_STAND = register("brewing_stand", new Block(Properties.of().strength(0.5f).lightLevel(1)));
    public static final Block BARRIER = register("barrier", new Block(Properties.of().strength(-1.0f)));
    public static final Block COMMAND_BLOCK = register("command_block", new Block(Properties.of().strength(-1.0f)));
    public static final Block CHAIN_COMMAND_BLOCK = register("chain_command_block", new Block(Properties.of().strength(-1.0f)));
    public static final Block REPEATING_COMMAND_BLOCK = register("repeating_command_block", new Block(Properties.of().strength(-1.0f)));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(Properties.of().strength(-1.0f)));
    public static final Block JIGSAW = register("jigsaw", new Block(Properties.of().strength(-1.0f)));
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", new Block(Properties.of().strength(-1.0f).lightLevel(1)));
    /**
     * The light block always gives 15 here, unlike Minecraft, where its emission follows its level
     * property (15 by default).
     */
    public static final Block LIGHT = register("light", new Block(Properties.of().strength(-1.0f).noCollission().lightLevel(15)));
    public static final Block STRUCTURE_VOID = register("structure_void", new Block(Properties.of().noCollission()));
    public static final Block SKELETON_SKULL = register("skeleton_skull", new Block(Properties.of().strength(1.0f)));
    public static final Block WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Block(Properties.of().strength(1.0f)));
    public static final Block PLAYER_HEAD = register("player_head", new Block(Properties.of().strength(1.0f)));
    public static final Block ZOMBIE_HEAD = register("zombie_head", new Block(Properties.of().strength(1.0f)));
    public static final Block CREEPER_HEAD = register("creeper_head", new Block(Properties.of().strength(1.0f)));
    public static final Block DRAGON_HEAD = register("dragon_head", new Block(Properties.of().strength(1.0f)));
    public static final Block PIGLIN_HEAD = register("piglin_head", new Block(Properties.of().strength(1.0f)));

    static {
        IDS.forEach((block, id) -> BuiltInRegistries.BLOCK.register(id, block));
    }

    private static Block register(String path, Block block) {
        IDS.put(block, new ResourceLocation("minecraft", path));
        return block;
    }

    /** The id a block of this class is registered under; known before the registry holds it. */
    public static ResourceLocation idOf(Block block) {
        ResourceLocation id = IDS.get(block);
        if (id == null) throw new IllegalArgumentException("Not a vanilla block: " + block);
        return id;
    }

    private Blocks() {
    }
}
