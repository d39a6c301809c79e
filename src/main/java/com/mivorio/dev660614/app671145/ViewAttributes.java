package com.mivorio.dev660614.app671145;

/**
 * Attribute sets read by the app's views.
 */
final class ViewAttributes {

    static final class Styleable {
        /**
         * how (flags: 1 width, 2 height), parent id, width ratio, height ratio, in this order.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
