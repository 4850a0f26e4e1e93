/*
 * Checks that taking products from cooking, tavern, blood-drink and keg block entities publishes
 * crafting or brewing events for the taking player, and that a failed take publishes nothing. Each
 * test builds block entities at the player's own positions and calls the take handlers or block
 * uses directly. It then compares the recorded events through takes. The material-gate test writes
 * datapack files into the shared world, so it resets its tag afterwards. The blood-drink test also
 * checks that the taken item is stamped with the taker's brewing level.
 */
package com.evmevex.lifepath.kitchen;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.event.ActivityTypes;
import com.evmevex.lifepath.skill.SkillProgress;
import com.github.kaleidoscope_bloodwine.block.BloodDrinkBlock;
import com.github.kaleidoscope_bloodwine.blockentity.BloodDrinkBlockEntity;
import com.github.ysbbbbbb.kaleidoscopecookery.block.kitchen.PotBlock;
import com.github.ysbbbbbb.kaleidoscopecookery.blockentity.kitchen.*;
import com.github.ysbbbbbb.kaleidoscopetavern.block.mixology.ShakerBlock;
import com.github.ysbbbbbb.kaleidoscopetavern.blockentity.brew.*;
import com.github.ysbbbbbb.kaleidoscopetavern.blockentity.mixology.ShakerBlockEntity;
import com.github.ysbbbbbb.kaleidoscopetavern.game.tap.impl.BarrelTapBehavior;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import umpaz.brewinandchewin.common.block.KegBlock;
import umpaz.brewinandchewin.common.block.entity.KegBlockEntity;
import umpaz.brewinandchewin.common.block.entity.container.KegMenu;
import umpaz.brewinandchewin.common.block.entity.container.KegPlaceRecipe;
import umpaz.brewinandchewin.common.crafting.KegFermentingRecipe;
import umpaz.brewinandchewin.common.network.serverbound.EMIFillFermentingRecipeServerboundPacket;
import umpaz.brewinandchewin.common.network.serverbound.EMIFillPouringRecipeServerboundPacket;
import umpaz.brewinandchewin.integration.jei.transfer.FermentingTransferServer;

class KitchenTest {
    /**
     * JUnit makes a new instance for each test method by default, so every test gets its own
     * freshly joined player p and its own position.
     */
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer p = TestWorld.join();
    /**
     * Spacing by four per player id keeps each test's pos and its three offsets apart: id 5 takes
     * x 620 to 623, and id 6 starts at 624.
     */
    private final BlockPos pos = new BlockPos(600 + p.getId() * 4, 64, 0);
    /**
     * The pot's default state is handed to every block entity, whatever its type.
     */
    private final BlockState state = new PotBlock().defaultBlockState();

    /** "item count" of each crafting take credited to the player. */
    private List<String> takes(TestWorld.Events events) {
        // Any event that isn't a crafting event for p is printed whole, so it shows up as a
        // mismatch instead of being dropped.
        return events.list.stream().map(e -> e.type() == ActivityTypes.CRAFTING && e.player() == p
                ? e.sourceId() + " " + e.meta().get("count") : e.toString()).toList();
    }

    @Test
    void stationTakesPublishTheTakenOutputAndFailedTakesNothing() {
        var pot = new PotBlockEntity(pos, state);
        var stockpot = new StockpotBlockEntity(pos, state);
        var board = new ChoppingBoardBlockEntity(pos, state);
        var spit = new ShawarmaSpitBlockEntity(pos, state);
        var steamer = new SteamerBlockEntity(pos, state);
        pot.setResult(new ItemStack(Items.COOKED_BEEF, 2));
        stockpot.setResult(new ItemStack(Items.BREAD));
        board.setCurrentCutStack(new ItemStack(Items.MUTTON, 3));
        spit.cookedItem = new ItemStack(Items.COOKED_CHICKEN);
        steamer.getItems().set(0, new ItemStack(Items.BREAD, 2));
        steamer.getItems().set(1, new ItemStack(Items.BREAD));
        // Each supplier reports whether its take succeeded.
        List<BooleanSupplier> takes = List.of(() -> pot.takeOutProduct(level, p, new ItemStack(Items.GLASS_BOTTLE)),
                () -> stockpot.takeOutProduct(level, p, new ItemStack(Items.GLASS_BOTTLE)),
                () -> board.onTakeOut(level, p), () -> spit.onTakeCookedItem(level, p));
        try (var events = new TestWorld.Events()) {
            for (BooleanSupplier take : takes) {
                // The first take empties the station, so repeating the same take must fail and add
                // no event.
                assertTrue(take.getAsBoolean());
                assertFalse(take.getAsBoolean());
            }
            // The steamer holds bread in two slots, two and one, and its take publishes a single
            // bread.
            assertTrue(steamer.takeFood(level, p));
            // The expected counts follow what each station held: the pot's whole stack of two beef
            // and the board's three mutton.
            assertEquals(List.of("minecraft:cooked_beef 2", "minecraft:bread 1", "minecraft:mutton 3",
                    "minecraft:cooked_chicken 1", "minecraft:bread 1"), takes(events));
        }
    }

    @Test
    void theStationGateFailsATakeTheMaterialGatesRefuse() {
        // The tag puts cooked beef under kitchen:fine, and the gate ties use of that tag to the
        // crafting skill with a requirement of 20.
        TestWorld.datapack("kitchen/tags/item/fine.json", "{\"values\":[\"minecraft:cooked_beef\"]}");
        TestWorld.datapack("kitchen/lifepath/gates/fine.json", "{\"skill\":\"lifepath:crafting\",\"use\":{\"kitchen:fine\":20}}");
        // The character has no skill progress at all, so the gate refuses the cooked beef.
        CharacterManager.setCharacter(p, new PlayerCharacterData(null, Map.of()));
        var pot = new PotBlockEntity(pos, state);
        pot.setResult(new ItemStack(Items.COOKED_BEEF));
        level.setBlockEntity(pot);
        try (var events = new TestWorld.Events()) {
            assertEquals(ItemInteractionResult.FAIL, new PotBlock().useItemOn(new ItemStack(Items.GLASS_BOTTLE),
                    state, level, pos, p, MAIN_HAND, null));
            assertEquals(List.of(), events.list);
        } finally {
            TestWorld.datapack("kitchen/tags/item/fine.json", "{\"values\":[]}");
        }
        // A refused take leaves the product in the pot and shows the player one message.
        assertFalse(pot.getResult().isEmpty());
        assertEquals(1, p.shownMessages().size());
    }

    @Test
    void tavernTakesPublishTheDrinkPouredFilledOrShaken() {
        var barrel = new BarrelBlockEntity(pos.offset(1, 0, 0), state);
        barrel.getOutput().set(0, new ItemStack(Items.POTION, 3));
        level.setBlockEntity(barrel);
        var tub = new PressingTubBlockEntity(pos.offset(2, 0, 0), state);
        level.setBlockEntity(tub);
        // 1500 units fill one 1000-unit bucket but not a second, so the repeated getResult must
        // fail.
        tub.getFluid().fill(new FluidStack(PressingTubBlockEntity.GRAPE_JUICE, 1500), IFluidHandler.FluidAction.EXECUTE);
        var shaker = new ShakerBlockEntity(pos.offset(3, 0, 0), state);
        shaker.setResult(new ItemStack(Items.SUGAR));
        level.setBlockEntity(shaker);
        var tap = new BarrelTapBehavior();
        try (var events = new TestWorld.Events()) {
            // Extracting through the tap, between pos and the barrel at pos+1, takes one of the
            // barrel's three potions.
            tap.onStartExtract(level, p, pos, state, state, state);
            tap.onEndExtract(level, pos, pos.offset(1, 0, 0));
            assertTrue(tub.getResult(p, new ItemStack(Items.BUCKET)));
            assertFalse(tub.getResult(p, new ItemStack(Items.BUCKET)));
            // An empty-hand use of the shaker takes its sugar.
            new ShakerBlock().useItemOn(ItemStack.EMPTY, state, level, pos.offset(3, 0, 0), p, MAIN_HAND, null);
            assertEquals(List.of("minecraft:potion 1", "kaleidoscopetavern:grape_juice_bucket 1", "minecraft:sugar 1"),
                    takes(events));
        }
    }

    @Test
    void takingABloodDrinkPublishesBrewingAndStampsTheTakersBrewingLevel() {
        // The player starts at brewing level 30, the value the stamp must carry.
        CharacterManager.setCharacter(p, new PlayerCharacterData(null, Map.of(ActivityTypes.BREWING, new SkillProgress(30))));
        var drink = new BloodDrinkBlockEntity(pos, state);
        level.setBlockEntity(drink);
        var block = new BloodDrinkBlock();
        try (var events = new TestWorld.Events()) {
            drink.setItem(new ItemStack(Items.POTION));
            // The fake player's take is expected to publish nothing; the drink is then refilled
            // for the real player.
            block.useItemOn(ItemStack.EMPTY, state, level, pos, FakePlayer.get(level), MAIN_HAND, null);
            drink.setItem(new ItemStack(Items.POTION));
            block.useItemOn(ItemStack.EMPTY, state, level, pos, p, MAIN_HAND, null);
            // only() yields the single recorded event, the one from p.
            var e = events.only();
            assertEquals(ActivityTypes.BREWING, e.type());
            assertTrue(e.tags().contains(LifepathMod.id("brewed")));
        }
        // The taken drink ends up in p's main hand, where its custom data carries the
        // lifepath_outcome compound.
        var outcome = p.getMainHandItem().get(DataComponents.CUSTOM_DATA).copyTag().getCompound("lifepath_outcome");
        assertEquals(30, outcome.getInt("level"));
    }

    @Test
    void everyKegExtractionAPlayerMakesPublishesTheTake() {
        var keg = new KegBlockEntity(pos, state);
        // Ten potions and ten bottles cover all five extractions, which take 1, 2, 3, 1 and 3.
        keg.setDrink(new ItemStack(Items.POTION, 10));
        level.setBlockEntity(keg);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.GLASS_BOTTLE, 10));
        try (var events = new TestWorld.Events()) {
            new KegBlock().useItemOn(p.getMainHandItem(), state, level, pos, p, MAIN_HAND, null);
            // Each packet's second argument matches the count it publishes: 2 for fermenting, 3
            // for pouring.
            new EMIFillFermentingRecipeServerboundPacket(pos, 2).handle(() -> p);
            new EMIFillPouringRecipeServerboundPacket(pos, 3).handle(() -> p);
            new KegPlaceRecipe(keg).recipeClicked(p, false);
            FermentingTransferServer.setItems(p, new KegMenu(keg), new KegFermentingRecipe());
            // Five routes give five events: the block use and the recipe click give one each, the
            // packets two and three, and the transfer three, ten in all.
            assertEquals(List.of("minecraft:potion 1", "minecraft:potion 2", "minecraft:potion 3",
                    "minecraft:potion 1", "minecraft:potion 3"), takes(events));
        }
    }
}
