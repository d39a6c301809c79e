/*
 * Tints a menu item's icon with one colour, and does nothing when the item or its icon is null.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                // mutate gives the wrapped drawable its own state, so the tint does not reach
                // other users of the same icon; the item is then given the wrapped drawable.
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
