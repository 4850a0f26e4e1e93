/*
 * The first test gates a forge skill at level 10 on a datapack tag holding stone arrows and arrow
 * heads, and gives the player an empty character. A fletching station and a rock knapping grid
 * must then each leave their result slot empty, and only one denial notice must be shown. The
 * second test calls OvergearedStationSupport.emitTake directly and expects a forge event whose
 * station is the bare station name under the overgeared namespace.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.character.PlayerCharacterData;
import com.evmevex.lifepath.compat.overgeared.OvergearedStationSupport;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityTypes;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.stirdrem.overgeared.item.ModItems;
import net.stirdrem.overgeared.screen.FletchingStationMenu;
import net.stirdrem.overgeared.screen.RockKnappingMenu;

import org.junit.jupiter.api.Test;

class ForgeStationTest {

    @Test
    void aResultThePlayersGatesRefuseIsClearedAndThePlayerToldOnce() {
        TestWorld.datapack("machine/tags/item/stone_points.json",
                "{\"values\": [\"overgeared:stone_arrow\", \"overgeared:stone_arrow_head\"]}");
        TestWorld.datapack("machine/lifepath/gates/points.json",
                "{\"skill\": \"lifepath:forge\", \"use\": {\"machine:stone_points\": 10}}");
        ServerPlayer p = TestWorld.join();
        // An empty character leaves the player below the gate's level 10.
        CharacterManager.setCharacter(p, new PlayerCharacterData(null, Map.of()));
        FletchingStationMenu fletching = new FletchingStationMenu(1, p.getInventory());
        for (int i = 0; i < 3; i++) fletching.input.setItem(i, new ItemStack(Items.COAL));
        // Three coal fill the fletching inputs. The gate must clear whatever result this computes,
        // so slot 3 stays empty.
        fletching.updateResultSlot();
        RockKnappingMenu knapping = new RockKnappingMenu(2, p.getInventory());
        // Chipping four cells runs the knapping result check, which the gate also clears from slot
        // 0.
        for (int cell : new int[] {0, 2, 6, 8}) knapping.chip(cell);
        assertTrue(fletching.getSlot(3).getItem().isEmpty());
        assertTrue(knapping.getSlot(0).getItem().isEmpty());
        // Both refusals happen in the same tick and produce a single notice.
        assertEquals(1, p.shownMessages().size());
    }

    @Test
    void aStationTakePublishesForgeWithTheStation() {
        try (var events = new TestWorld.Events()) {
            // The station is passed without a namespace, and the expected metadata adds
            // "overgeared:".
            OvergearedStationSupport.emitTake(TestWorld.join(), new ItemStack(ModItems.STONE_ARROW, 4), "fletching_station");
            ActivityEvent e = events.only();
            assertEquals(ActivityTypes.FORGE, e.type());
            assertEquals("overgeared:stone_arrow", e.sourceId().toString());
            assertEquals("overgeared:fletching_station", e.meta().get("station"));
        }
    }
}
