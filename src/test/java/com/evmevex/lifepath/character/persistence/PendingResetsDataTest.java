/*
 * Feeds PendingResetsData.load a hand-built tag whose pending list holds two UUID strings around a
 * malformed entry. It then checks that the bad entry is dropped, that a save, load and save round
 * trip keeps the remaining order, and that membership still answers.
 */
package com.evmevex.lifepath.character.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

class PendingResetsDataTest {

    @Test
    void aMalformedEntryIsSkippedAndOrderSurvivesSaveAndLoad() {
        // first sorts after second as a UUID, so the order checks below show that insertion order
        // is kept rather than a sorted one.
        UUID first = UUID.fromString("00000000-0000-0000-0000-000000000002");
        UUID second = UUID.fromString("00000000-0000-0000-0000-000000000001");
        ListTag list = new ListTag();
        list.add(StringTag.valueOf(first.toString()));
        list.add(StringTag.valueOf("not-a-uuid"));
        list.add(StringTag.valueOf(second.toString()));
        CompoundTag tag = new CompoundTag();
        tag.put("pending", list);

        PendingResetsData loaded = PendingResetsData.load(tag, null);
        assertEquals(2, loaded.size());

        ListTag saved = PendingResetsData.load(loaded.save(new CompoundTag(), null), null)
                .save(new CompoundTag(), null).getList("pending", 8);
        assertEquals(first.toString(), saved.getString(0));
        assertEquals(second.toString(), saved.getString(1));
        assertTrue(loaded.isPending(second));
    }
}
