/*
 * Exercises the brewing hooks: kettle pours, FarmersRespiteTakeSupport takes,
 * ItemInteractionHelper extraction, SmallCauldronContents scoops, PotionBundleBrewing takes, and
 * the republishing of tagged crafting events as brewing. seen reduces events to type-and-source
 * strings, so each list comparison checks order and count together. pour sets a fresh kettle block
 * entity at one fixed position on every call and returns only what that single pour published.
 */
package com.evmevex.lifepath.farm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.compat.farmersrespite.FarmersRespiteTakeSupport;
import com.evmevex.lifepath.compat.potionbundles.PotionBundleBrewing;
import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.skill.SkillProgress;
import com.farmersrespite.common.block.KettleBlock;
import com.farmersrespite.common.block.entity.KettleBlockEntity;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.astralya.hexalia.gameplay.smallcauldron.SmallCauldronContents;
import net.astralya.hexalia.util.ItemInteractionHelper;
import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class BrewingJobsTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /** Each event as "type source", in order. */
    private static List<String> seen(List<ActivityEvent> events) {
        // getPath drops the type's namespace, so an entry reads like brewing
        // farmersrespite:green_tea.
        return events.stream().map(e -> e.type().getPath() + " " + e.sourceId()).toList();
    }

    /** Pours the kettle's brew into a bottle the player holds; what that published. */
    private static List<String> pour(ServerPlayer player, ItemStack brew) {
        // The same position is used on every call, so each pour sets a new block entity there with
        // the brew given.
        BlockPos pos = new BlockPos(700, 64, 7007);
        KettleBlock kettle = new KettleBlock();
        KettleBlockEntity be = new KettleBlockEntity(pos, kettle.defaultBlockState());
        TestWorld.level().setBlockEntity(be);
        be.setBrew(brew);
        // The bottle goes in HAND because that held stack is passed to useItemOn, and the test
        // later reads the result from that hand.
        player.setItemInHand(HAND, new ItemStack(Items.GLASS_BOTTLE));
        try (var events = new TestWorld.Events()) {
            kettle.useItemOn(player.getItemInHand(HAND), be.getBlockState(), TestWorld.level(), pos, player, HAND, null);
            // Returning from inside try closes the listener before the caller runs another pour.
            return seen(events.list);
        }
    }

    @Test
    void pouringAKnownDrinkFromTheKettleIsBrewingStampedWithTheLevel() {
        ServerPlayer player = TestWorld.join();
        // A brewing level of 30 is set here so the pour has a level to stamp on its result.
        CharacterManager.setCharacter(player, new PlayerCharacterData(null, Map.of(ActivityTypes.BREWING, new SkillProgress(30))));
        assertEquals(List.of("brewing farmersrespite:green_tea"), pour(player, new ItemStack(KettleBlockEntity.GREEN_TEA)));
        // The stamp is read from the stack now in the player's hand: a lifepath_outcome compound
        // whose skill is the type id and whose level is an int.
        CompoundTag outcome = player.getItemInHand(HAND).get(DataComponents.CUSTOM_DATA).copyTag().getCompound("lifepath_outcome");
        assertEquals("lifepath:brewing 30", outcome.getString("skill") + " " + outcome.getInt("level"));
        // A potion, or an item the kettle does not know as a drink, publishes nothing.
        assertEquals(List.of(), pour(player, new ItemStack(Items.POTION)));
        assertEquals(List.of(), pour(player, new ItemStack(Items.APPLE)));
        try (var events = new TestWorld.Events()) {
            // The public brewed take has no drink filter, but automation earns nothing.
            FarmersRespiteTakeSupport.emitBrewedTake(FakePlayer.get(TestWorld.level()), new ItemStack(Items.POTION));
            FarmersRespiteTakeSupport.emitBrewedTake(player, new ItemStack(Items.POTION));
            assertEquals(List.of("brewing minecraft:potion"), seen(events.list));
        }
    }

    @Test
    void hexaliaStorageTakesAreCraftingAndCauldronScoopsBrewing() {
        ServerPlayer player = TestWorld.join();
        SmallCauldronContents cauldron = new SmallCauldronContents(new ItemStack(Items.POTION));
        try (var events = new TestWorld.Events()) {
            // Extracting sugar publishes crafting, while the supplier that returns an empty stack
            // publishes nothing; this keeps the list at two entries.
            ItemInteractionHelper.tryExtractOneItem(TestWorld.level(), BlockPos.ZERO, player, () -> new ItemStack(Items.SUGAR));
            ItemInteractionHelper.tryExtractOneItem(TestWorld.level(), BlockPos.ZERO, player, () -> ItemStack.EMPTY);
            // The second scoop finds the cauldron empty.
            for (int i = 0; i < 2; i++) {
                cauldron.tryScoopBottle(TestWorld.level(), 0, 64, 0, player, HAND, new ItemStack(Items.GLASS_BOTTLE));
            }
            assertEquals(List.of("crafting minecraft:sugar", "brewing minecraft:potion"), seen(events.list));
            // The scooped potion carries the mod's brewed tag as well as its brewing type.
            assertTrue(events.list.get(1).tags().contains(LifepathMod.id("brewed")));
        }
    }

    @Test
    void takingAPotionBundleIsBrewingTaggedWithItsPotion() {
        // The item is registered under the potionbundles id, and its PotionContents supplies the
        // potion tag checked below.
        Item bundleItem = Registry.register(BuiltInRegistries.ITEM,
                ResourceLocation.fromNamespaceAndPath("potionbundles", "potion_bundle"), new Item(new Item.Properties()));
        ItemStack bundle = new ItemStack(bundleItem);
        bundle.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SWIFTNESS));
        ServerPlayer player = TestWorld.join();
        try (var events = new TestWorld.Events()) {
            PotionBundleBrewing.onBundleTake(player, bundle);
            // Only the bundle mod's items count.
            PotionBundleBrewing.onBundleTake(player, new ItemStack(Items.POTION));
            assertEquals(List.of("brewing potionbundles:potion_bundle"), seen(events.list));
            // Swiftness appears as potion/swiftness under the mod's namespace, next to brewed.
            assertTrue(events.only().tags().containsAll(Set.of(LifepathMod.id("brewed"), LifepathMod.id("potion/swiftness"))));
        }
    }

    @Test
    void aBrewableDrinkCraftIsAlsoBrewingWithTheSameSourceTagsAndCause() {
        ResourceLocation drink = ResourceLocation.fromNamespaceAndPath("drinks", "cider");
        Set<ResourceLocation> tags = Set.of(LifepathMod.id("brewable_drinks"));
        try (var events = new TestWorld.Events()) {
            ActivityDispatcher.publish(ActivityEvents.crafting(TestWorld.join(), drink, tags, Map.of(), ActivityEvent.Cause.NON_PLAYER));
            // A craft without the tag is left alone.
            ActivityDispatcher.publish(ActivityEvents.crafting(TestWorld.join(), drink, Set.of(), Map.of(), ActivityEvent.Cause.PLAYER));
            // The tagged craft yields brewing before its own crafting event, because the brewing
            // publish finishes inside the crafting delivery. The untagged craft adds only its
            // crafting event.
            assertEquals(List.of("brewing drinks:cider", "crafting drinks:cider", "crafting drinks:cider"), seen(events.list));
            ActivityEvent brewing = events.list.get(0);
            // The derived brewing event keeps the craft's tags and its NON_PLAYER cause rather
            // than resetting them.
            assertEquals(List.of(tags, ActivityEvent.Cause.NON_PLAYER), List.of(brewing.tags(), brewing.cause()));
        }
    }
}
