// Stand-in for Minecraft 1.21.1's FoodProperties: only what the lifepath mod calls.
package net.minecraft.world.food;

/**
 * Lacks the game's eating time, conversion item and effects.
 */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {}
