/*
 * Stand-in for the ad network's placement sizes, which cannot be had here.
 */
package com.mivorio.dev660614.app671145;

public final class AdSizes {
    public enum Placement {
        CONTENT
    }
}
