/*
 * Image view that sizes itself to its drawable's aspect ratio while measuring. Layout attributes
 * choose which side the parent's spec fixes, and they can cap the space at a fraction of a named
 * ancestor's size. onMeasure applies that cap first, then works out the other side from the
 * drawable's intrinsic proportions and passes exact specs to the ImageView measure.
 */
package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final int parentId;
    private final boolean fixWidth;
    private final boolean fixHeight;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // fixedSide is read as bit flags: bit 1 fixes the width and bit 2 fixes the height. A
        // value of 3 fixes both, and 0 leaves normal ImageView measuring.
        final int how = ta.getInt(R.styleable.AspectRatioImageView_fixedSide, 0);
        this.fixWidth = (how & 0x01) == 0x01;
        this.fixHeight = (how & 0x02) == 0x02;
        // NO_ID means no ancestor; the ancestor cap then never applies.
        this.parentId = ta.getResourceId(R.styleable.AspectRatioImageView_limitParent, View.NO_ID);
        // Both ratios default to 1.0. When both stay at 1.0, onMeasure skips the ancestor walk
        // even if limitParent is set.
        this.widthRatio = ta.getFloat(R.styleable.AspectRatioImageView_limitWidthRatio, 1.0f);
        this.heightRatio = ta.getFloat(R.styleable.AspectRatioImageView_limitHeightRatio, 1.0f);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int pwidth = getPaddingLeft() + getPaddingRight();
        final int pheight = getPaddingTop() + getPaddingBottom();

        // Available content size is the spec size minus padding, whatever the spec mode is. The
        // padding is added back when the final exact specs are built.
        double width = MeasureSpec.getSize(widthMeasureSpec) - pwidth;
        double height = MeasureSpec.getSize(heightMeasureSpec) - pheight;

        // Limit the available size to a fraction of the given ancestor's size.
        if (this.parentId != View.NO_ID && (this.widthRatio != 1.0f || this.heightRatio != 1.0f)) {
            // Only the nearest ancestor with the matching id is used. The loop stops there whether
            // or not that ancestor has layout params.
            View ov = (View) getParent();
            while (ov != null) {
                if (ov.getId() == this.parentId) {
                    ViewGroup.LayoutParams lp = ov.getLayoutParams();
                    if (lp != null) {
                        // A positive explicit layout width wins over the measured width. A cap
                        // that works out to zero or less is ignored, so an ancestor with no
                        // measured size yet imposes no limit. Example: layout width 600, ratio 0.5
                        // and padding 20 give a cap of 280.
                        double pw = lp.width > 0 ? lp.width * this.widthRatio - pwidth : ov.getMeasuredWidth() * this.widthRatio
                                - pwidth;
                        double ph = lp.height > 0 ? lp.height * this.heightRatio - pheight : ov.getMeasuredHeight()
                                * this.heightRatio - pheight;
                        width = pw > 0 ? (width > pw ? pw : width) : width;
                        height = ph > 0 ? (height > ph ? ph : height) : height;
                    }
                    break;
                }
                ov = (View) ov.getParent();
            }
        }

        final Drawable d = getDrawable();
        if (d != null) {
            if (this.fixWidth && this.fixHeight) {
                final double dw = d.getIntrinsicWidth();
                final double dh = d.getIntrinsicHeight();
                if (dw > 0 && dh > 0) {
                    // Fits the drawable inside the box and keeps its shape. With 300x400 available
                    // and a 100x50 drawable, fw is 3, fh is 8 and f is 3, which gives 300x150 plus
                    // padding. Adding 0.5 before the int cast rounds to the nearest pixel.
                    final double fw = Math.abs(width / dw);
                    final double fh = Math.abs(height / dh);
                    final double f = Math.min(fw, fh);
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (f * dw + 0.5) + pwidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                            (int) (f * dh + 0.5) + pheight, MeasureSpec.EXACTLY));
                } else {
                    // A drawable with no positive intrinsic size falls back to normal ImageView
                    // measuring.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (this.fixWidth) {
                final double dw = d.getIntrinsicWidth();
                if (dw > 0) {
                    // Height follows from width. An available width of 300 and a 200x100 drawable
                    // give a height of 150 plus padding, and the width spec passes through
                    // unchanged. The fixHeight branch below mirrors this.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * d.getIntrinsicHeight() / dw + 0.5) + pheight,
                            MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (this.fixHeight) {
                final double dh = d.getIntrinsicHeight();
                if (dh > 0) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * d.getIntrinsicWidth() / dh + 0.5) + pwidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
