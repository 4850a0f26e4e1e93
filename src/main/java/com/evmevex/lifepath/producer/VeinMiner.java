package com.evmevex.lifepath.producer;

import com.evmevex.lifepath.LifepathMod;
import com.evmevex.lifepath.character.CharacterManager;
import com.evmevex.lifepath.skill.SkillXpService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Vein mining driven by the <b>Mining</b> skill: breaking a block tagged {@code lifepath:vein_mineable}
 * with a correct tool at high enough Mining level breaks up to a level-scaled number of connected
 * blocks of the same type. Each extra block goes through {@code Block#getDrops} like a normal break
 * (so Fortune/Silk Touch apply), runs {@code spawnAfterBreak}, and wears the tool by one durability.
 * Player-placed blocks are never vein-mined.
 */
public final class VeinMiner {
    private VeinMiner() {}

    private static final TagKey<Block> VEIN_MINEABLE =
            TagKey.create(Registries.BLOCK, LifepathMod.id("vein_mineable"));
    private static final ResourceLocation MINING = LifepathMod.id("mining");

    /** BFS safety valve — a vein tag on a huge contiguous ore region shouldn't blow the tick. */
    private static final int MAX_SCAN = 512;

    /** Extra blocks to mine by total Mining level (0 below level 20). */
    static int capForLevel(int level) {
        // Thresholds apply to the total level and are checked highest first. Level 45 gives 8
        // extra blocks, and level 19 gives 0.
        if (level >= 80) return 32;
        if (level >= 60) return 16;
        if (level >= 40) return 8;
        if (level >= 20) return 4;
        return 0;
    }

    /**
     * {@code origin} is the block the player broke; {@code originWasPlayerPlaced} is true if it was
     * recorded as placed, in which case we do nothing.
     */
    public static void onBlockBroken(ServerPlayer player, ServerLevel level, BlockPos origin,
                                     BlockState originState, boolean originWasPlayerPlaced) {
        if (originWasPlayerPlaced) return;                 // never chain placed blocks
        if (!originState.is(VEIN_MINEABLE)) return;        // not a vein-mineable ore family
        if (!player.hasCorrectToolForDrops(originState)) return;

        int cap;
        // Any failure while reading the Mining level cancels only the vein mining, which leaves
        // just the original break.
        try {
            cap = capForLevel(SkillXpService.getLevel(CharacterManager.getCharacter(player), MINING));
        } catch (Throwable t) {
            return;
        }
        if (cap <= 0) return;

        Block veinBlock = originState.getBlock();
        ItemStack tool = player.getMainHandItem();

        // Collect first (BFS over the live world), then break — keeps iteration over a stable list
        // and lets us re-check each block after our own side effects.
        List<BlockPos> vein = collectVein(level, origin, veinBlock, cap);
        for (BlockPos pos : vein) {
            // Re-read the live state, because breaking an earlier block updates its neighbours and
            // may already have replaced this one.
            BlockState s = level.getBlockState(pos);
            if (!s.is(veinBlock)) continue;                                   // may have changed
            if (PlacedBlockTracker.contains(level, pos)) continue;            // never chain a placed block
            BlockEntity be = level.getBlockEntity(pos);
            // Drops must be computed before the block is set to air, while its state and block
            // entity still exist.
            List<ItemStack> drops = Block.getDrops(s, level, pos, be, player, tool);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            for (ItemStack drop : drops) Block.popResource(level, pos, drop);
            s.spawnAfterBreak(level, pos, tool, true);
            // Each extra block costs one durability, so a 10-block vein costs 10 unless the tool
            // breaks first.
            tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            if (tool.isEmpty()) break;                                        // tool broke; stop the chain
        }
    }

    /** 26-connected BFS for blocks matching {@code veinBlock}, capped at {@code cap} results. */
    private static List<BlockPos> collectVein(ServerLevel level, BlockPos origin, Block veinBlock, int cap) {
        List<BlockPos> found = new ArrayList<>(cap);
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin);
        // The origin is marked visited but never added to found. The list therefore holds only
        // extra blocks, and the player's own break is not repeated.
        visited.add(origin);
        while (!queue.isEmpty() && found.size() < cap && visited.size() < MAX_SCAN) {
            BlockPos cur = queue.poll();
            // 26-connected so diagonal neighbours still join one vein.
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++) {
                        if (dx == 0 && dy == 0 && dz == 0) continue;
                        BlockPos next = cur.offset(dx, dy, dz);
                        // Every probed position is marked visited, whether it matches or not. No
                        // position is read twice, and non-matching blocks count toward MAX_SCAN.
                        if (!visited.add(next)) continue;
                        // This matches by block rather than full state, so the same block with
                        // different state properties still joins the vein.
                        if (level.getBlockState(next).is(veinBlock)) {
                            found.add(next);
                            // One block may have many matching neighbours, so the cap is checked
                            // at each find and not only once per block.
                            if (found.size() == cap) return found;
                            queue.add(next);
                        }
                    }
        }
        return found;
    }
}
