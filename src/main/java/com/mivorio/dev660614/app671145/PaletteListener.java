/*
 * Callback that receives a Palette once PaletteTarget has one ready.
 */
package com.mivorio.dev660614.app671145;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
}
