// Stand-in for Esquisse's SketchbookSavePayload: only what the lifepath mod calls.
package net.avizvul.esquissemod.network;

/** A sketch save: the strokes drawn on one page of the held sketchbook. */
public record SketchbookSavePayload(int pageIndex, int pencilPixels, int eraserPixels) {}
