/*
 * Exercises skill gates on vanilla actions, using Vanilla helper players with a given craft level
 * and a gate at craft 30. Below 30, item use, block placement, both entity interactions and armour
 * equipping by slot or dispenser are refused with one notice. At 30, in creative, or for a plainly
 * joined player, all of them go through. Further tests cover species diets for food, clearing
 * refused results from crafting and smithing menus, separate break and attack tables, a 40-tick
 * throttle on notices, and a gate file that fails to decode being logged by id and dropped while
 * other gates stay loaded.
 */
package com.evmevex.lifepath.vanilla;

import static com.evmevex.lifepath.vanilla.Vanilla.CAT;
import static com.evmevex.lifepath.vanilla.Vanilla.CRAFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.registry.LifepathContent;
import com.evmevex.lifepath.skill.SkillGates;
import com.evmevex.lifepath.skill.SkillGates.Denial;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GatesTest {
    /**
     * The exact notice for a craft gate of level 30; the tests compare shown messages to it.
     */
    private static final String DENIED = "Your craft skill must reach level 30 to use this.";
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /** Use, use on a block, interact, interact at, equip, equip by dispenser: whether each went through. */
    private static List<Boolean> act(ServerPlayer p) {
        // Far-off positions keep these placements apart from other tests. The block above the
        // floor is cleared so the glass check reflects only this call.
        ServerLevel level = p.serverLevel();
        BlockPos floor = new BlockPos(500, 64, 0), top = floor.above();
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        level.removeBlock(top, false);
        ItemStack stick = new ItemStack(Items.DEBUG_STICK), glass = new ItemStack(Items.GLASS);
        p.setItemInHand(HAND, stick);
        // Only FAIL counts as refused; PASS or CONSUME count as going through.
        boolean use = p.gameMode.useItem(p, level, stick, HAND) != InteractionResult.FAIL;
        // A coal item entity serves as the target of both interaction calls.
        ItemEntity item = new ItemEntity(level, 0, 0, 0, new ItemStack(Items.COAL));
        boolean interact = p.interactOn(item, HAND) != InteractionResult.FAIL;
        boolean interactAt = item.interactAt(p, Vec3.ZERO, HAND) != InteractionResult.FAIL;
        p.setItemInHand(HAND, glass);
        // Success of this placement is read afterwards as glass standing on the floor.
        p.gameMode.useItemOn(p, level, glass, HAND, new BlockHitResult(Vec3.ZERO, Direction.UP, floor, false));
        // Slot 8 of the player's inventory menu is the feet armour slot, so this asks whether
        // boots may be equipped by hand.
        boolean equip = p.inventoryMenu.getSlot(8).mayPlace(new ItemStack(Items.IRON_BOOTS));
        // The dispenser at the glass faces up at the player.
        p.setPos(500.5, 66, 0.5);
        ArmorItem.dispenseArmor(new BlockSource(level, top, Blocks.DISPENSER.defaultBlockState()
                .setValue(DispenserBlock.FACING, Direction.UP), null), new ItemStack(Items.IRON_BOOTS));
        // Moves the player far away so the dispenser step cannot affect later calls.
        p.setPos(0, -100, 0);
        // The six results in order: use, placement, interact, interact at, equip by slot, and
        // boots actually put on by the dispenser.
        return List.of(use, level.getBlockState(top).is(Blocks.GLASS), interact, interactAt, equip,
                p.getItemBySlot(EquipmentSlot.FEET).is(Items.IRON_BOOTS));
    }

    @Test
    void belowTheLevelEachGatedActionIsRefusedWithOneNoticeAndAtTheLevelOrUngatedItGoesThrough() {
        // Level 29 is one below the gate. The level 0 crafter is made creative below to show
        // creative bypasses the gate.
        ServerPlayer low = Vanilla.crafter(29), creative = Vanilla.crafter(0);
        assertEquals(List.of(false, false, false, false, false, false), act(low));
        // Six refusals in one tick still yield a single notice.
        assertEquals(List.of(DENIED), Vanilla.shown(low));
        creative.setGameMode(GameType.CREATIVE);
        for (ServerPlayer p : List.of(Vanilla.crafter(30), creative, TestWorld.join())) {
            assertEquals(List.of(true, true, true, true, true, true), act(p));
        }
    }

    private static InteractionResult eat(ServerPlayer p, Item item) {
        ItemStack stack = new ItemStack(item);
        p.setItemInHand(HAND, stack);
        return p.gameMode.useItem(p, p.serverLevel(), stack, HAND);
    }

    @Test
    void aDrunkFoodOutsideTheSpeciesDietCannotBeStartedOtherFoodsAndOtherEatersCan() {
        // Both are cat players at craft 0. The second exists so its notice list is checked apart
        // from the first.
        ServerPlayer cat = Vanilla.player(CAT, CRAFT, 0), coal = Vanilla.player(CAT, CRAFT, 0);
        assertEquals(InteractionResult.FAIL, eat(cat, Items.HONEY_BOTTLE));
        assertEquals(List.of("Your species can't eat that."), Vanilla.shown(cat));
        // A fresh cat player eating a porkchop is not refused.
        assertEquals(InteractionResult.CONSUME, eat(Vanilla.player(CAT, CRAFT, 0), Items.COOKED_PORKCHOP));
        // A non-cat crafter may drink honey, so the refusal depends on species.
        assertEquals(InteractionResult.CONSUME, eat(Vanilla.crafter(0), Items.HONEY_BOTTLE));
        // Coal is not food, so using it passes with no notice.
        assertEquals(InteractionResult.PASS, eat(coal, Items.COAL));
        assertEquals(List.of(), Vanilla.shown(coal));
    }

    @Test
    void aRefusedResultIsClearedFromTheCraftingAndSmithingResultSlots() {
        ServerPlayer crafter = Vanilla.crafter(29), smith = Vanilla.crafter(29);
        CraftingMenu menu = new CraftingMenu(1, crafter.getInventory(), ContainerLevelAccess.create(crafter.level(), BlockPos.ZERO));
        // Setting grid slot 1 makes the menu compute a result that is refused at craft 29, so
        // result slot 0 stays empty.
        menu.getSlot(1).set(new ItemStack(Items.CHORUS_FRUIT));
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        // Slot 3 of the smithing menu is its result slot, likewise cleared at level 29.
        assertTrue(Vanilla.smithing(smith).getSlot(3).getItem().isEmpty());
        assertEquals(List.of(DENIED), Vanilla.shown(crafter));
        assertEquals(List.of(DENIED), Vanilla.shown(smith));
        // At level 30 the same smithing setup keeps its debug stick result.
        assertTrue(Vanilla.smithing(Vanilla.crafter(30)).getSlot(3).getItem().is(Items.DEBUG_STICK));
    }

    @Test
    void theFirstMatchingRuleDecidesStrictlyBreakAndAttackReadTheirOwnTablesAndNoticesWait40Ticks() {
        ServerPlayer p10 = Vanilla.crafter(10), p29 = Vanilla.crafter(29);
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        BlockState ore = Blocks.DIAMOND_ORE.defaultBlockState();
        // The sword's use is not gated for p10, but its attack is, so attack reads its own table.
        assertNull(SkillGates.denialForUse(p10, sword));
        assertEquals(new Denial(CRAFT, 30, "attack"), SkillGates.denialForAttack(p10, sword));
        assertEquals(new Denial(CRAFT, 30, "break"), SkillGates.denialForBreak(p29, ore));
        // A refused break also slows mining by SkillGates.BREAK_SPEED_FACTOR, while level 30 keeps
        // the factor at 1.
        assertEquals(SkillGates.BREAK_SPEED_FACTOR, SkillGates.breakSpeedFactor(p29, ore));
        assertEquals(1f, SkillGates.breakSpeedFactor(Vanilla.crafter(30), ore));
        assertNull(SkillGates.denialForUse(p29, new ItemStack(Items.COAL)));
        // A plainly joined player gets no attack denial.
        assertNull(SkillGates.denialForAttack(TestWorld.join(), sword));
        // The first notice shows at tick 0, repeats are swallowed through tick 39, and the call at
        // tick 40 adds a second, so there are 41 iterations.
        for (int tick = 0; tick <= 40; tick++) {
            SkillGates.notifyDenied(p10, new Denial(CRAFT, 30, "use"));
            assertEquals(tick < 40 ? 1 : 2, p10.shownMessages().size());
            TestWorld.server().tickServer();
        }
        // Creative mode lifts the break gate that refused p29 above.
        p29.setGameMode(GameType.CREATIVE);
        assertNull(SkillGates.denialForBreak(p29, ore));
    }

    @Test
    void aGateFileThatDoesNotDecodeIsLoggedByIdAndLeftOut() {
        Vanilla.pack();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is redirected to capture what the loader logs.
        System.setErr(new PrintStream(log, true));
        try {
            // This gate file is expected not to decode. Its id comes from its path: namespace
            // vanilla, name bad.
            Vanilla.data("vanilla/lifepath/gates/bad.json", "{'skill':'vanilla:craft','use':{'vanilla:gated':0}}");
        } finally {
            // Restored in finally so a throwing load does not leave standard error redirected.
            System.setErr(err);
        }
        assertTrue(log.toString().contains("vanilla:bad"), log::toString);
        assertNull(LifepathContent.gates().get(ResourceLocation.fromNamespaceAndPath("vanilla", "bad")));
        // The bad file is left out, but the existing craft gate stays loaded.
        assertNotNull(LifepathContent.gates().get(CRAFT));
    }
}
