package net.elvedex.challengeroulette.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.elvedex.challengeroulette.ChallengerouletteMod;

import org.jetbrains.annotations.Nullable;

/**
 * An item counts as blacklisted if it is in the JAR list, in the user's BlacklistConfig, or tagged
 * minecraft:creative_only.
 */
public class ItemBlacklistManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Set<String> blacklist = new HashSet<>();
    private static final TagKey<Item> CREATIVE_ONLY = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("minecraft", "creative_only"));

    private static final String DATA_PATH = "data/challengeroulette/blacklist.json";

    public static void init() {
        // The list is built in a local set and assigned at the end. A failed read therefore
        // replaces the list with an empty set, never a partial one.
        Set<String> loaded = new HashSet<>();
        try (InputStream in = ItemBlacklistManager.class.getClassLoader().getResourceAsStream(DATA_PATH)) {
            if (in != null) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                List<String> list = GSON.fromJson(json, new TypeToken<List<String>>(){}.getType());
                if (list != null) {
                    loaded.addAll(list);
                }
            }
        } catch (IOException e) {
            ChallengerouletteMod.LOGGER.error("Failed to load blacklist from {}", DATA_PATH, e);
        }
        blacklist = loaded;
    }

    public static boolean isBlacklisted(ResourceLocation itemId) {
        // Ids are compared as "namespace:path" strings, the same form used in the JSON lists.
        String id = itemId.toString();
        if (blacklist.contains(id)) return true;
        // This call also triggers BlacklistConfig's lazy init on first use.
        if (BlacklistConfig.isItemBlacklisted(id)) return true;
        
        Item ref = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7745_(itemId);
        // The null check covers a lookup that yields no item. If so, the tag check is skipped and
        // the result is false.
        return ref != null && ref.m_204114_().m_203656_(CREATIVE_ONLY);
    }

    /**
     * Checks whether an ItemStack is considered unobtainable / creative-only.
     * <p>
     * A stack is blacklisted if its item has no registry id, is blacklisted by id, is creative-only (tag),
     * or if the item's tooltip contains the "Unobtainable" (or Russian "Несоздаваемое") marker. The tooltip
     * check uses ItemStack#getTooltipLines with the provided player; if the player is null only the
     * registry/tag checks are done.
     *
     * @param stack the item stack to test
     * @param player the player context used to build the tooltip (may be null)
     * @return true if the item is considered unobtainable/blacklisted
     */
    public static boolean isBlacklisted(ItemStack stack, @Nullable Player player) {
        Item item = stack.m_41720_();

        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_257033_.m_7981_(item);

        if (id == null) return true;

        if (isBlacklisted(id)) return true;

        // If player is provided we can safely check tooltip contents
        if (player != null) {
            // Matching is a plain substring test on the rendered tooltip text, so only these two
            // language markers are recognised.
            List<Component> tooltip = stack.m_41651_(player, TooltipFlag.Default.f_256752_);
            for (Component line : tooltip) {
                String text = line.getString().trim();
                if (text.contains("Unobtainable") || text.contains("Несоздаваемое")) {
                    return true;
                }
            }
        }

        return false;
    }
}
