// Stand-in for one page of an Esquisse sketchbook: only what the lifepath mod reads.
package net.avizvul.esquissemod.component;

/** A page, by the number of pixels inked on it. */
public record SketchPage(int inked) {
    public static final SketchPage BLANK = new SketchPage(0);

    public boolean isEmpty() {
        return inked <= 0;
    }

    /** Pencil pixels ink the page, eraser pixels clear it. */
    public SketchPage draw(int pencil, int eraser) {
        return new SketchPage(Math.max(0, inked + pencil - eraser));
    }
}
