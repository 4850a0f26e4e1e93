// Stand-in for Esquisse's TearPagePayload: only what the lifepath mod calls.
package net.avizvul.esquissemod.network;

/** Tears one page out of the held sketchbook. */
public record TearPagePayload(int pageIndex) {}
