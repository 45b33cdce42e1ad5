/*
 * Turns an effect's string-resource id into the display name shown for it; an id with no case
 * here, inside or outside the effect set, falls through to "No Effect".
 */
package com.galnotor.pencileffectfree.util;

import com.galnotor.pencileffectfree.R;

/**
 * Static mapping of effect ids to user-consumable names.
 */
public class EffectLabels {

    /**
     * The switch matches R.string constants, so callers pass the resource id itself; the labels
     * returned are hard-coded text and are not read from those string resources.
     */
    public static String getEffectName(int effect) {
        switch (effect) {
            case R.string.effect_cga_colorspace:
                return "Retro Video Game";
            case R.string.effect_crosshatch:
                return "Pencil Lines";
            case R.string.effect_kuwahara:
                return "Brush Paint";
            case R.string.effect_laplacian:
                return "Day & Night";
            case R.string.effect_box_blur:
                return "Blur";
            case R.string.effect_pencil_sketch:
                return "Dark Sketch";
            case R.string.effect_pixelate:
                return "Pixelate";
            case R.string.effect_sepia:
                return "Sepia";
            case R.string.effect_sharpen:
                return "Distorted";
            case R.string.effect_smooth_toon:
                return "Cartoon";
            case R.string.effect_toon:
                return "Comic";
            case R.string.effect_weak_pixel:
                return "Bright World";

            case R.string.effect_invert:
                return "Invert";
            case R.string.effect_grayscale:
                return "Grayscale";

            case R.string.effect_sketch:
                return "Classic Sketch";
            case R.string.effect_neon:
                return "Neon";
            case R.string.effect_oil:
                return "Oil";
            case R.string.effect_poster:
                return "Poster";
            case R.string.effect_crayon:
                return "Crayon";
            case R.string.effect_strong_pixel:
                return "Dark World";

        }
        // Reached for any unmatched id, for example 0 or a resource id that is not one of the
        // effect strings.
        return "No Effect";
    }
}
