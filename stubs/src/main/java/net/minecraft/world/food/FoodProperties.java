// Stand-in for Minecraft 1.20.1 (not the real game): what eating an item gives.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturationModifier, boolean meat) {
}
