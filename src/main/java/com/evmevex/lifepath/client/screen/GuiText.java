package com.evmevex.lifepath.client.screen;

import com.evmevex.lifepath.platform.ClientOnly;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_5481;

/**
 * Small client-GUI text helpers.
 */
@Environment(EnvType.CLIENT)
@ClientOnly
final class GuiText {
    /** Appended when a string is truncated to fit its pane. */
    private static final String ELLIPSIS = "\u2026";

    private GuiText() {}

    /**
     * Clip {@code text} to fit within {@code maxWidth} pixels, adding an
     * ellipsis when it would overflow.
     */
    static String fit(class_327 font, String text, int maxWidth) {
        // Text that already fits is returned unchanged, with no ellipsis.
        if (font.method_1727(text) <= maxWidth) {
            return text;
        }
        // Ellipsis width is reserved first so the joined result stays within maxWidth; maxWidth
        // 100 with a 6-pixel ellipsis clips the text to 94.
        return font.method_27523(text, maxWidth - font.method_1727(ELLIPSIS)) + ELLIPSIS;
    }

    /**
     * {@link #fit(class_327, String, int)} for styled text: keeps the leading
     * portion that fits, then appends a plain ellipsis.
     */
    static class_5481 fit(class_327 font, class_2561 text, int maxWidth) {
        if (font.method_27525(text) <= maxWidth) {
            return text.method_30937();
        }
        // Clips to the same reduced width as the string overload.
        class_5481 clipped = class_2477.method_10517().method_30934(
                font.method_1714(text, maxWidth - font.method_1727(ELLIPSIS)));
        // The ellipsis carries its own style rather than the clipped text's.
        return class_5481.method_30742(clipped, class_5481.method_30747(ELLIPSIS, class_2583.field_24360));
    }
}
