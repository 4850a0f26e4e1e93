// Stand-in for Minecraft 1.21.1's Potions: only what the lifepath mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    private Potions() {}

    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> AWKWARD = register("awkward");
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");

    /**
     * Each potion here is only a name with no effects, unlike Minecraft, whose healing and
     * swiftness potions carry their mob effects.
     */
    private static Holder<Potion> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), new Potion(name));
    }
}
