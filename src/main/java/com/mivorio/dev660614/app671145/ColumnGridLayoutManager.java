/*
 * Grid layout manager that, once attached to a RecyclerView, may raise the requested column count
 * so that each column's width stays near a reference width. The count passed to setSpanCount is
 * kept as the base. On attach, and on the next global layout if the view has no width yet, the
 * fitted count is worked out from that base and applied through the superclass setter, so the base
 * stays untouched.
 */
package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * One-shot listener. It removes itself before recomputing, so it acts only on the first global
     * layout after it is registered.
     */
    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView rv;

        public SpanCountLayoutListener(RecyclerView rv) {
            this.rv = rv;
        }

        @Override
        public final void onGlobalLayout() {
            // Before Jelly Bean, the removal method has the older name
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ColumnGridLayoutManager.super.setSpanCount(ColumnGridLayoutManager.this.calculateSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    /**
     * Held weakly so the manager does not keep the view alive. It is set on attach and cleared on
     * detach; while it is empty, calculations return the base count.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    protected final int calculateSpanCount(int defaultValue) {
        int bestSpanCount;
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            bestSpanCount = defaultValue;
        } else if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            bestSpanCount = defaultValue;
        } else {
            int fittedSpanCount;
            Context context = recyclerView.getContext();
            if (DeviceUtils.shouldScaleColumns(context)) {
                // Example: a reference width of 1080 and a base of 3 give minWidth 360. For a view
                // 1800 wide, the counts 3, 4, 5 and 6 give widths 600, 450, 360 and 300 and diffs
                // 240, 90, 0 and 60. The loop stops at 6 and keeps 5. On a tie, the smaller count
                // is kept.
                int minWidth = DeviceUtils.getReferenceWidth(context) / defaultValue;
                int candidate = defaultValue;
                int lastAbsDiff = Integer.MAX_VALUE;
                // Try up to nine larger counts and keep the one whose column width is closest to minWidth.
                for (int offset = 0; offset < 9; offset++) {
                    int absDiff = Math.abs((recyclerView.getWidth() / (defaultValue + offset)) - minWidth);
                    if (absDiff < lastAbsDiff) {
                        candidate = defaultValue + offset;
                        lastAbsDiff = absDiff;
                    } else if (absDiff > lastAbsDiff) {
                        break;
                    } else {
                        absDiff = lastAbsDiff;
                    }
                    lastAbsDiff = absDiff;
                }
                fittedSpanCount = candidate;
            } else {
                fittedSpanCount = defaultValue;
            }
            bestSpanCount = fittedSpanCount;
        }
        return bestSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        super.setSpanCount(calculateSpanCount(this.spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        // Stored as the base count that later recalculations start from; fitted counts skip it.
        this.spanCount = count;
    }
}
