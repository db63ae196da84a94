// Stand-in for Minecraft 1.20.1 (not the real game): a stack of items with a count, damage and enchantments.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    private int damage;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean m_41614_() {
        return m_41720_().getFoodProperties() != null;
    }

    public boolean m_41763_() {
        return !m_41619_() && m_41720_().getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    /** Damages a damageable stack (not a creative player's); at its durability it breaks and the callback runs. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || entity.m_9236_().m_5776_()) return;
        if (entity instanceof Player player && player.m_7500_()) return;
        // Unbreaking is not consulted here; in Minecraft each level gives a chance to skip the
        // damage.
        damage += amount;
        if (damage >= m_41720_().getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tag) {
        return !m_41619_() && m_41720_().m_204114_().m_203656_(tag);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public ItemStack m_255036_(int newCount) {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.count = newCount;
        return copy;
    }

    public Component m_41786_() {
        return m_41720_().m_41466_();
    }

    public void m_41663_(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return Collections.unmodifiableMap(enchantments);
    }

    /** The name, then one line per enchantment; advanced adds durability and the id. */
    public List<Component> m_41651_(@Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        for (Map.Entry<Enchantment, Integer> e : enchantments.entrySet()) {
            lines.add(e.getKey().getFullname(e.getValue()));
        }
        if (flag.isAdvanced()) {
            // Shown for every damageable stack here; Minecraft adds the durability line only once
            // the stack is damaged, and as a translated line.
            if (m_41763_()) {
                lines.add(Component.m_237113_("Durability: " + (m_41720_().getMaxDamage() - damage) + " / " + m_41720_().getMaxDamage()));
            }
            lines.add(Component.m_237113_(String.valueOf(BuiltInRegistries.f_257033_.m_7981_(m_41720_()))));
        }
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_();
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
