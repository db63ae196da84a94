// Stand-in for Minecraft 1.20.1 (not the real game): an attribute's base value and modifiers on one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class AttributeInstance {
    private final Attribute attribute;
    private final Runnable onChange;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, Runnable onChange) {
        this.attribute = attribute;
        this.onChange = onChange;
        this.baseValue = attribute.getDefaultValue();
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        if (value == baseValue) return;
        baseValue = value;
        onChange.run();
    }

    @Nullable
    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    public Collection<AttributeModifier> getModifiers() {
        // A live read-only view; the game returns a copy of the modifiers instead.
        return Collections.unmodifiableCollection(modifiers.values());
    }

    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        onChange.run();
    }

    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) onChange.run();
    }

    public void removeModifiers() {
        // Runs onChange even with no modifiers, unlike the game, which signals once per modifier
        // removed.
        modifiers.clear();
        onChange.run();
    }

    /** base + additions, times (1 + sum of base multipliers), times each (1 + total multiplier), clamped. */
    public double getValue() {
        // Recomputed each call; the game caches it until a change.
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) value += m.getAmount();
        }
        double result = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * m.getAmount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + m.getAmount();
        }
        return attribute.sanitizeValue(result);
    }
}
