package com.mivorio.dev660614.app671145;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Tints a menu item's icon in place; a null item or icon is left alone.
 */
public final class MenuIconTinter {

    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = android.support.v4.b.a.a.g(drawable);
                // mutate() keeps the tint from reaching other users of the same shared drawable
                // state.
                android.support.v4.b.a.a.a(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
