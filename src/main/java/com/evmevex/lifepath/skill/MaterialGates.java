/*
 * Turns a station's output stack into a skill-gate check, choosing the equip or the use gate, and
 * wraps any refusal so the station can report it through the same notification path SkillGates
 * uses.
 */
package com.evmevex.lifepath.skill;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Gates on the materials a station hands out: a result the player could not use (or equip) under
 * {@link SkillGates} is not theirs to take.
 */
public final class MaterialGates {
    private MaterialGates() {}

    /** The skill gate that refused the material. */
    public record Denial(SkillGates.Denial gate) {}

    /** Null for an empty stack or an allowed one; {@code equip} reads the equip gates, else the use gates. */
    @Nullable
    public static Denial denialFor(ServerPlayer player, ItemStack stack, boolean equip) {
        // An empty slot never reaches the gates, so an empty output is always allowed.
        if (stack.isEmpty()) return null;
        SkillGates.Denial gate = equip ? SkillGates.denialForEquip(player, stack) : SkillGates.denialForUse(player, stack);
        return gate == null ? null : new Denial(gate);
    }

    /** Same message and cooldown as any other refused action. */
    public static void notifyDenied(ServerPlayer player, Denial denial) {
        SkillGates.notifyDenied(player, denial.gate());
    }
}
