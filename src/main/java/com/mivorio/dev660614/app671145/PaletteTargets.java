package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets: four lightness bands, each vibrant and muted. Their weights already
 * sum to 1, so palette generation, which normalises them, leaves every target as it is.
 */
final class PaletteTargets {
    /**
     * FIRST to FOURTH are vibrant (saturation 0.35 to 1), lightest band first.
     */
    static final Target FIRST = create(0.75f, 0.87f, 1f, 0.35f, 1f, 1f);
    static final Target SECOND = create(0.5f, 0.62f, 0.75f, 0.35f, 1f, 1f);
    static final Target THIRD = create(0.25f, 0.37f, 0.5f, 0.35f, 1f, 1f);
    static final Target FOURTH = create(0f, 0.12f, 0.25f, 0.35f, 1f, 1f);
    /**
     * FIFTH to EIGHTH repeat the bands muted: saturation 0 to 0.35, aiming at 0.2.
     */
    static final Target FIFTH = create(0.75f, 0.87f, 1f, 0f, 0.2f, 0.35f);
    static final Target SIXTH = create(0.5f, 0.62f, 0.75f, 0f, 0.2f, 0.35f);
    static final Target SEVENTH = create(0.25f, 0.37f, 0.5f, 0f, 0.2f, 0.35f);
    static final Target EIGHTH = create(0f, 0.12f, 0.25f, 0f, 0.2f, 0.35f);

    /**
     * Each band spans 0.25 of lightness and aims 0.12 above its floor; neighbouring bands share
     * their edge, e.g. 0.5.
     */
    private static Target create(float minLightness, float targetLightness, float maxLightness,
                                 float minSaturation, float targetSaturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness).setTargetLightness(targetLightness).setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation).setTargetSaturation(targetSaturation).setMaximumSaturation(maxSaturation)
                .setSaturationWeight(0.25f).setLightnessWeight(0.5f).setPopulationWeight(0.25f)
                .build();
    }
}
