/*
 * Checks VeinMiner.capForLevel at sampled levels: 0 extra blocks at 19, then 4 at 20, 8 at 45, 16
 * at 60 and 32 at 80.
 */
package com.evmevex.lifepath.producer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VeinMinerTest {

    @Test
    void extraBlocksStepUpAtEachThreshold() {
        assertEquals(0, VeinMiner.capForLevel(19));
        assertEquals(4, VeinMiner.capForLevel(20));
        assertEquals(8, VeinMiner.capForLevel(45));
        assertEquals(16, VeinMiner.capForLevel(60));
        assertEquals(32, VeinMiner.capForLevel(80));
    }
}
