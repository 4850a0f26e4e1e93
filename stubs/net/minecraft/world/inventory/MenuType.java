// Stand-in for Minecraft 1.21.1's MenuType: only what the lifepath mod calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Not registered, unlike in Minecraft.
     */
    public static final MenuType<CraftingMenu> CRAFTING = new MenuType<>();
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>();
}
