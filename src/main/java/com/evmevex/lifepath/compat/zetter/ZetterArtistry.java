package com.evmevex.lifepath.compat.zetter;

import com.evmevex.lifepath.event.ActivityDispatcher;
import com.evmevex.lifepath.event.ActivityEvent;
import com.evmevex.lifepath.event.ActivityEvents;
import com.evmevex.lifepath.platform.Platform;
import com.evmevex.lifepath.producer.VanillaGameplayProducers;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Zetter painting compat. Signing a finished painting is reported as a crafting take
 * {@code crafting("zetter:painting", itemTags, {"seam":"easel_sign"})}, published
 * PLAYER-directly from the take site. This class holds the mapping helpers only.
 */
public final class ZetterArtistry {
  private ZetterArtistry() {}

  /** Taxonomy node for painted textures. */
  private static final ResourceLocation PAINTING =
      ResourceLocation.fromNamespaceAndPath("zetter", "painting");

  /** Take of a crafted output (server side), routed through the vanilla craft-output producer. */
  public static void emitTake(Player player, ItemStack output) {
    VanillaGameplayProducers.onCraftOutput(player, output);
  }

  /**
   * Emits the {@code crafting("zetter:painting", itemTags, {"seam":"easel_sign"})} take for a
   * signed painting, PLAYER-direct. Skipped for non-server players and automation.
   */
  public static void emitPaintingSigned(Player player) {
    // The automation check runs only for server players; if the platform check throws,
    // isAutomation reports true and the signing is not published.
    if (!(player instanceof ServerPlayer sp) || isAutomation(sp)) return;
    // PAINTING serves as both the crafting node and the item whose tags are attached.
    ActivityDispatcher.publish(ActivityEvents.crafting(sp, PAINTING,
        itemTags(PAINTING), Map.of("seam", "easel_sign"), ActivityEvent.Cause.PLAYER));
  }

  /** The item's vanilla tag ids; empty when the item is unknown or air. */
  private static Set<ResourceLocation> itemTags(ResourceLocation itemId) {
    // The defaulted item registry answers an unknown id with air, so the air check below is what
    // turns an unregistered id into an empty tag set.
    Item item = BuiltInRegistries.ITEM.get(itemId);
    if (item == null || item == Items.AIR) return Set.of();
    // A one-item stack is built only to read its tags; the result is a fresh set of tag ids.
    return new ItemStack(item).getTags().map(TagKey::location).collect(Collectors.toSet());
  }

  /**
   * True for automation/fake players. Fails CLOSED to "automation" (skip emission) rather
   * than throwing if the platform check fails.
   */
  private static boolean isAutomation(Player player) {
    try {
      // Before the platform is initialized this returns false, so emission still goes ahead; only
      // a throwing check fails closed.
      return Platform.isInitialized() && Platform.get().isAutomation(player);
    } catch (Throwable t) {
      return true;
    }
  }
}
