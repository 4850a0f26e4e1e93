/*
 * Checks that blocks broken and crops harvested by Create contraptions credit an activity event to
 * whoever operates them. The operator can be a controlled contraption's controlling player, the
 * controller of any carriage of a train, the train's backwards driver, or the player possessing
 * the conductor whose fake player holds a carriage. Every step reports through
 * CreateAttendedAutomation on one shared position, and the events are gathered in order as "type
 * player" strings. Once the block-broken hook has been given an argument that is not a
 * MovementContext, later breaks are expected to publish nothing.
 */
package com.evmevex.lifepath.machine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evmevex.lifepath.TestWorld;
import com.evmevex.lifepath.compat.create.CreateAttendedAutomation;
import com.evmevex.lifepath.compat.railways.RailwaysPossessedOperator;

import com.railwayteam.railways.content.conductor.ConductorEntity;
import com.railwayteam.railways.content.conductor.ConductorFakePlayer;
import com.railwayteam.railways.content.conductor.ServerPlayerPossessionAccess;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;

import org.junit.jupiter.api.Test;

class AttendedAutomationTest {
    /**
     * Every break and the harvest use this one position, so each step first rewrites the block
     * there.
     */
    private static final BlockPos POS = new BlockPos(7, 80, 7);

    @Test
    void aControlledContraptionOrTrainPaysItsOperatorUntilALookupFails() {
        var level = TestWorld.level();
        var driver = TestWorld.join();
        var rider = TestWorld.join();
        var rear = TestWorld.join();
        var possessor = TestWorld.join();
        var drill = new Contraption();
        // The drill's operator exists only as the controlling player set here; the entity itself
        // is not kept.
        new ControlledContraptionEntity(level, drill).setControllingPlayer(driver.getUUID());
        // The train carries the driver's UUID, yet the later front-carriage breaks are expected to
        // credit the rider, the rear driver and the possessor instead.
        var train = new Train(UUID.randomUUID(), driver.getUUID());
        var front = new Contraption();
        var frontCar = new CarriageContraptionEntity(level, front, new Carriage(train));
        var backCar = new CarriageContraptionEntity(level, new Contraption(), new Carriage(train));
        try (var events = new TestWorld.Events()) {
            breakStone(drill);
            // Wheat at age 7 is fully grown, so the harvest is expected to publish farming rather
            // than mining.
            level.setBlock(POS, ((CropBlock) Blocks.WHEAT).getStateForAge(7), 3);
            CreateAttendedAutomation.onContraptionHarvest(new MovementContext(level, drill), POS);
            backCar.setControllingPlayer(rider.getUUID()); // another carriage's controller
            breakStone(front);
            // Clearing the rider first means the rear driver is the only other operator for the
            // next break.
            backCar.setControllingPlayer(null);
            train.backwardsDriver = rear;
            breakStone(front);
            train.backwardsDriver = null;
            var conductor = ConductorEntity.TYPE.create(level);
            var holder = new ConductorFakePlayer(level, conductor);
            ((ServerPlayerPossessionAccess) possessor).railways$setPossessedConductor(conductor);
            frontCar.setControllingPlayer(holder.getUUID());
            // Tells the bridge the fake player took control; the expected list credits the
            // possessor, not the fake player.
            RailwaysPossessedOperator.onCarriageControl(frontCar, holder);
            breakStone(front);
            // Five steps give five events in step order: drill mining and farming for the driver,
            // then one front-carriage break each for the rider, the rear driver and the possessor.
            assertEquals(List.of("lifepath:mining " + driver, "lifepath:farming " + driver, "lifepath:mining " + rider,
                    "lifepath:mining " + rear, "lifepath:mining " + possessor),
                    events.list.stream().map(e -> e.type() + " " + e.player()).toList());
            // Cleared so the final check sees only what happens after the bad call.
            events.list.clear();
            CreateAttendedAutomation.onContraptionBlockBroken("not a movement context", POS); // cuts the bridge
            breakStone(drill);
            assertTrue(events.list.isEmpty());
        }
    }

    /**
     * Puts stone back at POS, then reports it broken through a fresh MovementContext for the given
     * contraption.
     */
    private static void breakStone(Contraption contraption) {
        TestWorld.level().setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
        CreateAttendedAutomation.onContraptionBlockBroken(new MovementContext(TestWorld.level(), contraption), POS);
    }
}
