package com.mivorio.dev660523.app664900;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets asked of every image: lightness bands of one eighth each, from dark to
 * light. Their weights add up to exactly 1, so generating a palette leaves them unchanged.
 */
final class PaletteTargets {
    static final Target FIRST = band(0);
    static final Target SECOND = band(1);
    static final Target THIRD = band(2);
    static final Target FOURTH = band(3);
    static final Target FIFTH = band(4);
    static final Target SIXTH = band(5);
    static final Target SEVENTH = band(6);
    static final Target EIGHTH = band(7);

    private static Target band(int index) {
        return new Target.Builder()
                .setMinimumLightness(index / 8f)
                .setTargetLightness((index + 0.5f) / 8f)
                .setMaximumLightness((index + 1) / 8f)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
