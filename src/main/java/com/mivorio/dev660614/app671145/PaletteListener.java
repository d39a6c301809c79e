package com.mivorio.dev660614.app671145;

/**
 * Receives a palette once it has been loaded.
 */
public interface PaletteListener {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
