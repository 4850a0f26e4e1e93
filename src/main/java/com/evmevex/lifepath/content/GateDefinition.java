package com.evmevex.lifepath.content;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A data-driven gate: it maps, for each verb family, the materials a player must have the
 * skill to touch (blocks for break, items for use/attack/equip, entity types for interact)
 * to the skill level unlocking them.
 *
 * @param id the gate document id.
 * @param skill the parent skill whose level this gate reads.
 * @param breakGates block id ⇒ required skill level (mining).
 * @param useGates item id ⇒ required skill level (using).
 * @param attackGates item id ⇒ required skill level (weapons).
 * @param interactGates entity-type id ⇒ required skill level (interacting).
 * @param equipGates item id ⇒ required skill level (equipping armor).
 */
public record GateDefinition(
    ResourceLocation id,
    ResourceLocation skill,
    Map<ResourceLocation, Integer> breakGates,
    Map<ResourceLocation, Integer> useGates,
    Map<ResourceLocation, Integer> attackGates,
    Map<ResourceLocation, Integer> interactGates,
    Map<ResourceLocation, Integer> equipGates) {

  /**
   * Normalize an authored {@link GateFile} into a definition with insertion-ordered,
   * unmodifiable tables. A file declaring no gate at all is rejected.
   */
  public static GateDefinition fromFile(ResourceLocation id, GateFile file) {
    // One non-empty verb table is enough to pass; a gate is refused only when all five are empty.
    if (file.breakGates().isEmpty()
        && file.useGates().isEmpty()
        && file.attackGates().isEmpty()
        && file.interactGates().isEmpty()
        && file.equipGates().isEmpty()) {
      // Thrown while building the definition, so the gate never reaches the live tables; the
      // message names the offending id.
      throw new IllegalArgumentException("gate " + id + " declares no action gates — it can never match");
    }
    return new GateDefinition(
        id,
        file.skill(),
        ordered(file.breakGates()),
        ordered(file.useGates()),
        ordered(file.attackGates()),
        ordered(file.interactGates()),
        ordered(file.equipGates()));
  }

  /**
   * The copy keeps the source map's iteration order and no longer follows later changes to the
   * file's map. The wrapper blocks mutation through the record's accessors.
   */
  private static Map<ResourceLocation, Integer> ordered(Map<ResourceLocation, Integer> map) {
    return Collections.unmodifiableMap(new LinkedHashMap<>(map));
  }

  /**
   * The authored JSON shape, before it becomes a {@link GateDefinition}. An absent verb
   * family parses as an empty map.
   */
  public record GateFile(
      ResourceLocation skill,
      Map<ResourceLocation, Integer> breakGates,
      Map<ResourceLocation, Integer> useGates,
      Map<ResourceLocation, Integer> attackGates,
      Map<ResourceLocation, Integer> interactGates,
      Map<ResourceLocation, Integer> equipGates) {

    /**
     * {@code {"skill": ..., "break": {...}, "use": {...}, "attack": {...}, "interact": {...},
     * "equip": {...}}}. {@code skill} is required; every verb-family table is optional
     * (defaults empty) and each level is constrained to 1..100.
     */
    public static final Codec<GateFile> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        ResourceLocation.CODEC.fieldOf("skill").forGetter(GateFile::skill),
        gateMap().optionalFieldOf("break", Map.of()).forGetter(GateFile::breakGates),
        gateMap().optionalFieldOf("use", Map.of()).forGetter(GateFile::useGates),
        gateMap().optionalFieldOf("attack", Map.of()).forGetter(GateFile::attackGates),
        gateMap().optionalFieldOf("interact", Map.of()).forGetter(GateFile::interactGates),
        gateMap().optionalFieldOf("equip", Map.of()).forGetter(GateFile::equipGates))
        .apply(instance, GateFile::new));

    /** A {@code {materialId: level}} table with a 1..100 level range. */
    private static Codec<Map<ResourceLocation, Integer>> gateMap() {
      // Out-of-range levels such as 0 or 101 fail the decode rather than being clamped. Keys must
      // parse as resource locations.
      return Codec.unboundedMap(ResourceLocation.CODEC, Codec.intRange(1, 100));
    }
  }
}
