package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Fully custom "tintable" ImageView, that calls setColorFilter on itself when its drawable state changes.
 */
public class TintableImageView extends ImageView {
    /**
     * Stays null when no tint is set, and then applyTint does nothing.
     */
    private ColorStateList tintList = null;
    /**
     * SRC_IN keeps the drawable's shape and replaces its colors with the tint color.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyle(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyle(context, attrs, defStyle);
    }

    /**
     * Reads the tintList attribute either as a color state list resource or as a
     * plain color value, then applies the tint once.
     */
    private void readStyle(Context context, AttributeSet attrs, int defStyle) {
        try {
            // A null context is skipped, leaving the view untinted.
            if (context != null) {
                TintTypedArray arr = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int resourceId = arr.getResourceId(R.styleable.TintableImageView_tintList, 0);
                if (resourceId != 0) {
                    tintList = AppCompatResources.getColorStateList(context, resourceId);
                } else {
                    // no color state list resource was set; read the attribute value directly.
                    tintList = arr.getColorStateList(R.styleable.TintableImageView_tintList);
                }
                arr.recycle();

                // Applied here so the first draw is already tinted, before any state change.
                applyTint();
            }

        } catch (Resources.NotFoundException e) {
            // ignore missing resources
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // A tint that does not depend on state never needs to be set again.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the color for the current drawable state; 0 is used when no entry matches.
            setColorFilter(tintList.getColorForState(getDrawableState(), 0), tintMode);
        }
    }

}
