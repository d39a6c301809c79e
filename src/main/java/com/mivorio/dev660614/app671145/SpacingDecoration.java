package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Decorates recyclerview items with spacing.
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacingPx;

    public SpacingDecoration(Context context) {
        float dp = 2f;
        // Converts 2 dp to pixels with rounding, e.g. density 2.75 gives 6 px.
        spacingPx =  (int)(context.getResources().getDisplayMetrics().density * dp + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // If the parent recyclerview has no matching padding yet, stick some padding around it
        if (parent.getPaddingLeft() != spacingPx) {
            parent.setPadding(spacingPx, spacingPx, spacingPx, spacingPx);
            // Lets items scroll through the padding area instead of being clipped at it.
            parent.setClipToPadding(false);
        }

        // Each item gets the spacing on every side, so two neighbours are separated by twice the
        // spacing.
        outRect.top = spacingPx;
        outRect.bottom = spacingPx;
        outRect.left = spacingPx;
        outRect.right = spacingPx;
    }
}
