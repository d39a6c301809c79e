/*
 * Builds a rectangular drawable with a vertical gradient, caches it, and returns that same
 * instance to every caller while it stays in the cache. Each of the 12 colour stops uses the start
 * colour's RGB, with its alpha scaled by the cube of the stop's position. The gradient goes from
 * fully transparent at the top to the start colour's alpha at the bottom.
 */
package com.mivorio.dev660614.app671145;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
    /**
     * The cache holds at most 10 entries, but only one key is used here.
     */
    private static final LruCache<Integer, Drawable> placeholderCache = new LruCache<>(10);

    public static Drawable createPlaceholder() {
        final int startColor = 0xE5000000;
        final int cacheKey = -1526726204;
        final float power = 3f;

        Drawable drawable = placeholderCache.get(cacheKey);
        if (drawable == null) {
            // number of color stops in the gradient
            int stopCount = Math.max(12, 2);

            PaintDrawable rect = new PaintDrawable();
            rect.setShape(new RectShape());

            final int[] colors = new int[stopCount];

            int red = Color.red(startColor);
            int green = Color.green(startColor);
            int blue = Color.blue(startColor);
            int alpha = Color.alpha(startColor);

            for (int i = 0; i < colors.length; i++) {

                float progress = i * 1f / (colors.length-1);
                // Cubing keeps the upper part faint: at stop 6, 6/11 is about 0.545, which cubes
                // to about 0.162, so alpha is 229 times 0.162, about 37. Stop 11 gets the full
                // 229.
                progress = (float)Math.pow(progress, power);
                // Clamping to the range 0 to 1 keeps the product a valid alpha.
                progress = Math.max(0f, Math.min(1f, progress));

                colors[i] = Color.argb((int)(alpha*progress), red, green, blue);
            }

            rect.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                @Override
                public final Shader resize(int width, int height) {
                    // The gradient is rebuilt on each resize so it always runs from y 0 down to
                    // the shape's full height.
                    return new LinearGradient(
                            0, height*0,
                            0, height*1,
                            colors, null, Shader.TileMode.CLAMP);
                }
            });

            drawable = rect;
            placeholderCache.put(cacheKey, drawable);
        }

        return drawable;
    }
}
