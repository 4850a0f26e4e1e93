// Stand-in for Esquisse's ModDataComponents: only what the lifepath mod reads.
package net.avizvul.esquissemod.component;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public final class ModDataComponents {
    private ModDataComponents() {}

    private static final DataComponentType<List<SketchPage>> PAGES =
            DataComponentType.<List<SketchPage>>builder().build();

    /** The sketchbook's pages, in order. */
    public static final Supplier<DataComponentType<List<SketchPage>>> SKETCHBOOK_PAGES = () -> PAGES;
}
