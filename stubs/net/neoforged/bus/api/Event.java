// Stand-in for NeoForge's Event: only what the lifepath mod names (a type in mixin descriptors).
package net.neoforged.bus.api;

public abstract class Event {
}
