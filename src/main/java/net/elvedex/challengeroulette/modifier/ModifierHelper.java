/*
 * Collects the item, block and drop logic that several modifiers share. Two item lists are built
 * from the item registry on their first request and then reused from static fields. isOre,
 * isOrganicItem and isMeat test a block state or an item against fixed sets of tags and constants.
 * clumsyDrop randomly hands over the main-hand stack. transformBlock maps a block state to a next
 * block state through an ordered chain of checks.
 */
package net.elvedex.challengeroulette.modifier;

import java.util.List;
import java.util.Random;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * モディファイア共通のヘルパーユーティリティ。
 * アイテム特性判定・ブロック変換・落下処理などの共通ロジックを提供する。
 * アイテムリストはレジストリから一度だけ計算してキャッシュする。
 */
public class ModifierHelper {

    /**
     * One generator shared by every caller of clumsyDrop, so drop chances are not tied to any
     * per-player seed.
     */
    private static final Random RANDOM = new Random();
    /**
     * Stays null until the first getLootItems call. After that it holds the same list, so registry
     * entries added later never appear in it.
     */
    private static List<Item> lootCache = null;

    /** all non-block items except air (lazy cached) */
    public static List<Item> getLootItems() {
        // The first call builds the list and later calls return the cached one. Nothing here
        // guards two callers that arrive together on the first call.
        if (lootCache == null) {
            // Keeps each registry entry except f_41852_ and any BlockItem. toList() returns an
            // unmodifiable list, so callers cannot change the shared cache.
            lootCache = BuiltInRegistries.f_257033_.m_123024_()
                    .filter(item -> item != Items.f_41852_ && !(item instanceof BlockItem))
                    .toList();
        }
        return lootCache;
    }

    /**
     * Lazily filled like lootCache, but it keeps BlockItem entries too. The two caches are
     * independent, so filling one does not fill the other.
     */
    private static List<Item> allItemsCache = null;

    /** all registered items except air (lazy cached) */
    public static List<Item> getAllItems() {
        if (allItemsCache == null) {
            // The filter is the same as in getLootItems but without the BlockItem test, so this
            // list is a superset of the loot list.
            allItemsCache = BuiltInRegistries.f_257033_.m_123024_()
                    .filter(item -> item != Items.f_41852_)
                    .toList();
        }
        return allItemsCache;
    }

    /** 鉱石系ブロック判定 */
    public static boolean isOre(BlockState state) {
        // Matches if any of eight tags or any of five single blocks applies. The || chain stops at
        // the first match, so its order affects only speed.
        return state.m_204336_(BlockTags.f_144262_) || state.m_204336_(BlockTags.f_144258_) || state.m_204336_(BlockTags.f_144264_) ||
               state.m_204336_(BlockTags.f_13043_) || state.m_204336_(BlockTags.f_144260_) || state.m_204336_(BlockTags.f_144261_) ||
               state.m_204336_(BlockTags.f_144259_) || state.m_204336_(BlockTags.f_144263_) || state.m_60713_(Blocks.f_152600_) ||
               state.m_60713_(Blocks.f_152599_) || state.m_60713_(Blocks.f_152598_) || state.m_60713_(Blocks.f_50722_) ||
               state.m_60713_(Blocks.f_50331_);
    }

    /** organic_only: 有機物判定 */
    public static boolean isOrganicItem(ItemStack stack) {
        Item item = stack.m_41720_();
        // Tests each item against many single constants and several item tags. Any one match
        // counts as organic, so adding an entry only widens what OrganicOnlyHandler keeps.
        return item == Items.f_42420_ || item == Items.f_42422_ || item == Items.f_42423_ || item == Items.f_42421_ ||
               item == Items.f_42424_ || item == Items.f_42407_ || item == Items.f_42408_ || item == Items.f_42462_ ||
               item == Items.f_42463_ || item == Items.f_42354_ || item == Items.f_42680_ || item == Items.f_42682_ ||
               item == Items.f_42681_ || item == Items.f_42678_ || item == Items.f_42679_ || item == Items.f_42683_ ||
               item == Items.f_260451_ || stack.m_204117_(ItemTags.f_13167_) || item == Items.f_42500_ ||
               item == Items.f_42499_ || stack.m_204117_(ItemTags.f_13182_) || stack.m_204117_(ItemTags.f_13168_) ||
               item == Items.f_42398_ || stack.m_204117_(ItemTags.f_13180_) || stack.m_204117_(ItemTags.f_13143_) ||
               stack.m_204117_(ItemTags.f_13149_) || item == Items.f_42029_ || item == Items.f_41907_ ||
               item == Items.f_41908_ || item == Items.f_41982_ || item == Items.f_41909_ || item == Items.f_41911_ ||
               item == Items.f_41910_ || item == Items.f_42576_ || item == Items.f_41867_ || item == Items.f_42405_ ||
               item == Items.f_42404_ || item == Items.f_42575_ || item == Items.f_42578_ || item == Items.f_42046_ ||
               item == Items.f_42577_ || item == Items.f_42732_ || item == Items.f_42733_ || item == Items.f_42533_ ||
               item == Items.f_42402_ || item == Items.f_42401_ || item == Items.f_42484_ || item == Items.f_42461_ ||
               item == Items.f_42460_ || item == Items.f_42454_ || item == Items.f_42649_ || item == Items.f_42516_ ||
               item == Items.f_42517_ || item == Items.f_42521_ || item == Items.f_42784_ || item == Items.f_42787_ ||
               item == Items.f_42518_;
    }

    /** 肉アイテム判定 */
    public static boolean isMeat(Item item) {
        // Compares only item identity against a fixed list of constants. No tags are checked, so
        // items outside this list never count even if a tag would include them.
        return item == Items.f_42579_ || item == Items.f_42580_ || item == Items.f_42485_ ||
               item == Items.f_42486_ || item == Items.f_42581_ || item == Items.f_42582_ ||
               item == Items.f_42658_ || item == Items.f_42659_ || item == Items.f_42697_ ||
               item == Items.f_42698_ || item == Items.f_42699_ || item == Items.f_42526_ ||
               item == Items.f_42530_ || item == Items.f_42527_ || item == Items.f_42531_ ||
               item == Items.f_42528_ || item == Items.f_42529_ || item == Items.f_42583_ ||
               item == Items.f_42591_;
    }

    /** clumsy: アイテムをドロップする共通処理 */
    public static void clumsyDrop(Player player) {
        // Skips when the level's m_5776_ check holds, the same gate OrganicOnlyHandler uses.
        if (player.m_9236_().m_5776_()) return;
        // nextFloat() returns a value in [0, 1), so only values below 0.2 go on. That gives about
        // one call in five.
        if (RANDOM.nextFloat() >= 0.2f) return;
        ItemStack held = player.m_21205_();
        // An empty main-hand stack ends the method, so nothing is copied or handed over.
        if (held.m_41619_()) return;
        ItemStack copy = held.m_255036_(held.m_41613_());
        player.m_7197_(copy, true, false);
        // Reduces the held stack by the same count that was copied, so the copy and the reduction
        // always match.
        held.m_41774_(held.m_41613_());
    }

    /** バニラブロックの一段階変化を返す。変化しないブロックは null。 */
    public static BlockState transformBlock(BlockState state) {
        // The checks run top to bottom and return at the first match, so a block listed twice
        // takes its first mapping.
        Block block = state.m_60734_();
        if (block == Blocks.f_50069_)  return Blocks.f_49994_.m_49966_();
        if (block == Blocks.f_50652_)  return Blocks.f_49994_.m_49966_();
        if (block == Blocks.f_49994_)  return Blocks.f_49992_.m_49966_();
        // Five blocks share one target. f_152549_ is not matched by any check below, so
        // transforming it again returns null.
        if (block == Blocks.f_50493_ || block == Blocks.f_50440_
                || block == Blocks.f_50599_ || block == Blocks.f_50195_
                || block == Blocks.f_50546_)
                                          return Blocks.f_152549_.m_49966_();
        if (block == Blocks.f_49992_)  return Blocks.f_49993_.m_49966_();
        if (block == Blocks.f_49993_)  return Blocks.f_49992_.m_49966_();
        if (block == Blocks.f_49999_ || block == Blocks.f_50000_ || block == Blocks.f_50001_
                || block == Blocks.f_50002_ || block == Blocks.f_50003_
                || block == Blocks.f_50004_ || block == Blocks.f_271170_
                || block == Blocks.f_220832_)
                                          return Blocks.f_50705_.m_49966_();
        if (block == Blocks.f_50222_)  return Blocks.f_50224_.m_49966_();
        if (block == Blocks.f_50224_)  return Blocks.f_49994_.m_49966_();
        if (block == Blocks.f_152551_) return Blocks.f_49994_.m_49966_();
        if (block == Blocks.f_152550_) return Blocks.f_152551_.m_49966_();
        if (block == Blocks.f_152481_) return Blocks.f_50493_.m_49966_();
        if (block == Blocks.f_50122_)  return Blocks.f_50228_.m_49966_();
        if (block == Blocks.f_50228_)  return Blocks.f_50334_.m_49966_();
        if (block == Blocks.f_50334_)  return Blocks.f_50122_.m_49966_();

        if (block == Blocks.f_50705_ || block == Blocks.f_50741_ || block == Blocks.f_50742_
                || block == Blocks.f_50743_
                || block == Blocks.f_50744_ || block == Blocks.f_50745_
                || block == Blocks.f_271304_ || block == Blocks.f_220865_)
                                          return Blocks.f_50705_.m_49966_();
        // Any block not matched above gives null, so callers must treat null as "leave unchanged".
        return null;
    }

    /**
     * The private constructor prevents instances; all members are static.
     */
    private ModifierHelper() {}
}
