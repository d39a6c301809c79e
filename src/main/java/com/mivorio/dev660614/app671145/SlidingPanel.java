/*
 * A LinearLayout panel that slides up from the bottom of a RelativeLayout parent or slides back
 * down. slide changes the expanded state and then either makes the panel visible and
 * bottom-aligned, or hides it. When the hide is animated, it combines a slide with a fade and sets
 * GONE in hideListener when the animation ends. The slide duration is read from the slideDuration
 * attribute. SavedState stores one visibility int in a Parcel.
 */
package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    private int slideDuration = 300;
    private boolean expanded = false;
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // 300 ms is used when slideDuration is not set.
        slideDuration = a.getInt(R.styleable.SlidingPanel_slideDuration, 300);
        // The TypedArray must be recycled after reading, which happens before any further work.
        a.recycle();
        // The fade animation is loaded once and reused for every collapse.
        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    public final void slide(boolean expanded, boolean animate) {
        // Asking for the state the panel already has does nothing, not even an animation.
        if (expanded != this.expanded) {
            // getLocalVisibleRect reports whether any part of the panel is currently on screen.
            final boolean visible = getLocalVisibleRect(new Rect());
            TranslateAnimation slideAnim = null;

            AnimationSet animSet = new AnimationSet(true);

            this.expanded = expanded;
            if (this.expanded) {
                // Replacing the layout params with RelativeLayout params assumes the parent is a
                // RelativeLayout; the panel spans the full width and is aligned to the bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.setLayoutParams(params);
                this.setVisibility(VISIBLE);

                if (animate) {
                    // The panel starts shifted down by its own height and moves up to 0, so a 200
                    // px panel starts 200 px lower. If it has not been laid out yet, getHeight is
                    // 0 and no movement shows.
                    slideAnim = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else {
                // The hide is animated only if the panel is showing; otherwise it goes to GONE
                // straight away.
                if (animate && visible) {
                    slideAnim = new TranslateAnimation(0, 0, 0, getHeight());
                    // The panel stays visible while it moves down, and the listener sets GONE only
                    // when the animation ends.
                    slideAnim.setAnimationListener(hideListener);

                    animSet.addAnimation(fadeAnimation);
                } else {
                    this.setVisibility(GONE);
                }
            }

            if (animate && slideAnim != null) {
                animSet.addAnimation(slideAnim);
                // The duration is set on the AnimationSet, which applies it to both the slide and
                // the fade.
                animSet.setDuration(slideDuration);
                // An AccelerateInterpolator with factor 1 starts slowly and speeds up, following
                // the square of time.
                animSet.setInterpolator(new AccelerateInterpolator(1));

                this.startAnimation(animSet);
            }
        }
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public final void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
        }

        public final void onAnimationRepeat(Animation animation) {}

        public final void onAnimationStart(Animation animation) {}
    };

    /**
     * Parcelable state holding one visibility value after the superclass state; the constructor
     * must read the fields in the same order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {
        int visibilityState;

        private SavedState(Parcel in) {
            super(in);
            this.visibilityState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.visibilityState);
        }

        /**
         * Android finds the CREATOR field by name to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public final SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            public final SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
