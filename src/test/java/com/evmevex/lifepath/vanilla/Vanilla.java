/*
 * Builds the data the vanilla tests share, once per JVM: datapack tags, a species file and a gate
 * file, plus two recipes with the id CRAFT added straight to the test server's recipe manager. It
 * also gives helpers that join a player with a chosen species and skill level, open a smithing
 * menu and read back the messages shown. pack is synchronized and guarded by written, so repeated
 * or concurrent callers write the data only once. player calls pack first, so any test that gets
 * its player here already has the data in place.
 */
package com.evmevex.lifepath.vanilla;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.skill.SkillProgress;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;

/**
 * The vanilla tests' data: every table of gate vanilla:craft asks level 30 of skill vanilla:craft for
 * vanilla:gated, after use lets vanilla:first through at 10; species vanilla:cat eats vanilla:meat;
 * chorus fruit crafts and smiths a debug stick.
 */
final class Vanilla {
    private Vanilla() {}

    static final ResourceLocation CRAFT = ResourceLocation.fromNamespaceAndPath("vanilla", "craft");
    static final ResourceLocation CAT = ResourceLocation.fromNamespaceAndPath("vanilla", "cat");
    /**
     * Set on the first pack call and never cleared afterwards, so the files and recipes are added
     * once for the whole run.
     */
    private static boolean written;

    static synchronized void pack() {
        if (written) return;
        written = true;
        // The same list is written under the same tag name for items, blocks and entity types, so
        // vanilla:gated names these ids in all three tag kinds.
        String gated = "{'values':['minecraft:debug_stick','minecraft:glass','minecraft:iron_boots','minecraft:iron_sword',"
                + "'minecraft:item','minecraft:diamond_ore']}";
        for (String kind : new String[] {"item", "block", "entity_type"}) data("vanilla/tags/" + kind + "/gated.json", gated);
        data("vanilla/tags/item/first.json", "{'values':['minecraft:iron_sword']}");
        data("vanilla/tags/item/meat.json", "{'values':['minecraft:cooked_porkchop']}");
        // Its only entry, the iron sword, is also in vanilla:first and vanilla:gated.
        data("lifepath/tags/item/forged_outputs.json", "{'values':['minecraft:iron_sword']}");
        data("vanilla/lifepath/species/cat.json", "{'diet':'vanilla:meat'}");
        // The iron sword is in both vanilla:first and vanilla:gated, so under use it falls under
        // an entry of 10 and an entry of 30 at once. The gate code decides which of the two
        // applies; this file does not.
        data("vanilla/lifepath/gates/craft.json", "{'skill':'vanilla:craft','use':{'vanilla:first':10,'vanilla:gated':30},"
                + "'attack':{'vanilla:gated':30},'break':{'vanilla:gated':30},'interact':{'vanilla:gated':30},"
                + "'equip':{'vanilla:gated':30}}");
        // Both recipes share the id CRAFT. The crafting one reads only grid slot 0, and the
        // smithing one reads only container slot 1, which is the slot that smithing fills.
        TestWorld.server().getRecipeManager().add(new RecipeHolder<>(CRAFT, new CraftingRecipe() {
            @Override public boolean matches(CraftingContainer input, Level level) { return input.getItem(0).is(Items.CHORUS_FRUIT); }

            @Override public ItemStack assemble(CraftingContainer input) { return new ItemStack(Items.DEBUG_STICK); }
        }));
        TestWorld.server().getRecipeManager().add(new RecipeHolder<>(CRAFT, new SmithingRecipe() {
            @Override public boolean matches(Container input, Level level) { return input.getItem(1).is(Items.CHORUS_FRUIT); }

            @Override public ItemStack assemble(Container input) { return new ItemStack(Items.DEBUG_STICK); }
        }));
    }

    /** Writes a datapack file, its JSON written with single quotes. */
    static void data(String path, String json) {
        // Every single quote becomes a double quote, so the JSON written here cannot hold an
        // apostrophe inside a string value.
        TestWorld.datapack(path, json.replace('\'', '"'));
    }

    /** A joined survival player whose character is of {@code species} and has {@code level} in {@code skill}. */
    static ServerPlayer player(ResourceLocation species, ResourceLocation skill, int level) {
        pack();
        ServerPlayer player = TestWorld.join();
        // skill must not be null, because Map.of rejects null keys. species may be null, as
        // crafter shows.
        CharacterManager.setCharacter(player, new PlayerCharacterData(species, Map.of(skill, new SkillProgress(level))));
        return player;
    }

    /**
     * A player with no species and the given level in vanilla:craft, the skill the pack's gate
     * asks for. For example, level 10 meets the vanilla:first entry of 10 but not the 30 that
     * every vanilla:gated entry asks.
     */
    static ServerPlayer crafter(int level) {
        return player(null, CRAFT, level);
    }

    /** A smithing table whose inputs make the debug stick, for {@code player}. */
    static SmithingMenu smithing(ServerPlayer player) {
        // With ContainerLevelAccess.NULL the menu is bound to no block in the world.
        SmithingMenu menu = new SmithingMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
        // Only slot 1 is filled, and it is the one slot the smithing recipe in pack checks for
        // chorus fruit.
        menu.getSlot(1).set(new ItemStack(Items.CHORUS_FRUIT));
        return menu;
    }

    /**
     * The plain text of each message shown to the player, in the order shownMessages returns them.
     */
    static List<String> shown(ServerPlayer player) {
        return player.shownMessages().stream().map(Component::getString).toList();
    }
}
