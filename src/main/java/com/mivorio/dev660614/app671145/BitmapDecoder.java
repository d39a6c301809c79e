package com.mivorio.dev660614.app671145;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Utility class for calculating the sample size when decoding a Bitmap on Android, based on the max height/width allowed.
 */
public final class BitmapDecoder {
    /**
     * Values of 0 or less mean no limit beyond the 1024 px request.
     */
    static int maxWidth;
    static int maxHeight;

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. This implementation calculates
     * the smallest inSampleSize that is a power of 2 and will result in the final decoded bitmap
     * having a width and height equal to or smaller than the requested width and height.
     *
     * @param options Options for sizing
     * @param reqWidth Maximum width allowed
     * @param reqHeight Maximum height allowed
     * @return An inSampleSize based on the options, width and height
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

            // limit the requested size to the configured maximum dimensions, if any
            if (BitmapDecoder.maxWidth > 0) {
                reqWidth = Math.min(reqWidth, BitmapDecoder.maxWidth);
            }
            if (BitmapDecoder.maxHeight > 0) {
                reqHeight = Math.min(reqHeight, BitmapDecoder.maxHeight);
            }

            // Doubles until both dimensions fit. Example: 3000x2000 with a 1024 limit gives 1, 2,
            // then 4 (750x500). When bounds could not be read, outWidth and outHeight are -1 and
            // the result stays 1.
            while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

        return inSampleSize;
    }

    /**
     * Decodes the passed inputstream into a bitmap, using the calculateSampleSize method together with the configured maxHeight/maxWidth.
     *
     * @param inputStream The inputstream of bytes from a file or url.
     * @return The decoded bitmap
     */
    public static Bitmap decodeSampled(InputStream inputStream) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and decodes no pixels.
        options.inJustDecodeBounds = true;
        inputStream.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // Rewinds to the mark set before the first pass. This works only on a stream that
            // supports mark and reset; if the reset fails, the second decode reads from wherever
            // the first one stopped.
            inputStream.reset();
        } catch (IOException e) {
            // ignore
        }
        // May return null when the stream cannot be decoded.
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
