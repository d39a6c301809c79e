/*
 * Checks custom views and helpers one at a time, each hosted by a plain Activity: tinting from a
 * colour or a colour state list, a sliding panel's show and hide, aspect-ratio measuring with a
 * parent limit, a grid layout manager that raises its column count on wide displays, menu icon
 * tinting, the cached placeholder gradient, sampled bitmap decoding with an optional width cap,
 * rotation normalising, parcel round trips and no-op tab handlers. drawnColor renders a drawable
 * into a bitmap so colours can be checked by pixel.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * setBounds is needed because a drawable with empty bounds draws nothing; ARGB_8888 keeps
     * alpha so transparency can be read back.
     */
    private static int drawnColor(Drawable drawable, int width, int height, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void tintableImageViewTintsWithAColourOrAStateList() {
        AttributeSet red = Robolectric.buildAttributeSet().addAttribute(R.attr.tintList, "#FF0000").build();
        // A plain colour gives a SRC_IN filter in that colour.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), new TintableImageView(activity, red).getColorFilter());

        AttributeSet states = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tintList, "@android:color/primary_text_dark").build();
        TintableImageView view = new TintableImageView(activity, states);
        Object enabled = view.getColorFilter();
        view.setEnabled(false);
        // With a state list the filter follows the view's state, so disabling the view must
        // replace it.
        assertNotEquals(enabled, view.getColorFilter());
    }

    @Test
    public void slidingPanelSlidesForItsDuration() {
        RelativeLayout parent = new RelativeLayout(activity);
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.slideDuration, "500").build());
        parent.addView(panel);
        panel.setVisibility(View.GONE);
        // Showing turns a GONE panel VISIBLE and starts an animation whose duration comes from
        // slideDuration, 500 here.
        panel.slide(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(500, panel.getAnimation().getDuration());
        // Hiding with false as the second argument leaves the panel GONE at once, with no
        // animation time advanced.
        panel.slide(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aspectRatioImageViewSizesFromItsDrawable() {
        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(400);
        image.setIntrinsicHeight(200);
        AspectRatioImageView byWidth = new AspectRatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fixedSide, "width").build());
        byWidth.setImageDrawable(image);
        // Width is fixed at 300 and the drawable is 400 by 200, so height is 300 × 200 / 400 =
        // 150, within the 1000 limit.
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(150, byWidth.getMeasuredHeight());

        RelativeLayout parent = new RelativeLayout(activity);
        parent.setId(R.id.recycler);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(200, 600));
        // limitParent finds the parent by the id set above; limitWidthRatio 0.5 of its 200 px
        // layout width caps the view at 100 px, and the 2:1 drawable then gives 50 px height,
        // though the specs would allow 400.
        AspectRatioImageView fitted = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixedSide, "width|height").addAttribute(R.attr.limitParent, "@id/recycler")
                .addAttribute(R.attr.limitWidthRatio, "0.5").build());
        parent.addView(fitted);
        fitted.setImageDrawable(image);
        fitted.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        assertEquals(100, fitted.getMeasuredWidth());
        assertEquals(50, fitted.getMeasuredHeight());
    }

    private int columns() throws InterruptedException {
        // A fresh activity on each call, so a qualifiers change made between calls is picked up.
        Activity screen = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(screen);
        ColumnGridLayoutManager layout = new ColumnGridLayoutManager(screen, 2);
        list.setLayoutManager(layout);
        screen.setContentView(list);
        // The span count is fitted only once the list has a width from layout.
        Loads.await(() -> list.getWidth() > 0);
        int fitted = layout.getSpanCount();
        // Attached again, the list fits its columns from the base count, not from the fitted one.
        screen.setContentView(new View(screen));
        screen.setContentView(list);
        assertEquals(fitted, layout.getSpanCount());
        return fitted;
    }

    @Test
    public void columnGridAddsColumnsOnlyWhereTheDisplayIsWide() throws Exception {
        // At the default display the base count of 2 stands.
        assertEquals(2, columns());
        RuntimeEnvironment.setQualifiers("w640dp-h360dp");
        // The reference 360 px over 2 columns asks for 180 px columns: 640 px hold 4 of 160.
        assertEquals(4, columns());
    }

    @Test
    public void helpersDrawDecodeAndRotate() throws Exception {
        ColorDrawable icon = new ColorDrawable(Color.WHITE);
        RoboMenuItem item = new RoboMenuItem();
        item.setIcon(icon);
        MenuIconTinter.tintIcon(item, Color.BLUE);
        // The tint must reach the drawn pixels, so a white icon reads back as pure blue.
        assertEquals(Color.BLUE, drawnColor(item.getIcon(), 4, 4, 1, 1));

        Drawable placeholder = PlaceholderDrawables.createPlaceholder();
        // The placeholder is made once and the same instance is handed out again.
        assertSame(placeholder, PlaceholderDrawables.createPlaceholder());
        // It fades from fully transparent on the top row to alpha near 0xE5 on the bottom row of a
        // 100 px height, within 8.
        assertEquals(0, Color.alpha(drawnColor(placeholder, 10, 100, 5, 0)));
        assertEquals(0xE5, Color.alpha(drawnColor(placeholder, 10, 100, 5, 99)), 8);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap sampled = BitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
        // 3000 px sampled down by a factor of 4 gives 750.
        assertEquals(750, sampled.getWidth());
        // A buffered stream rewinds only to a mark: the bounds pass must not leave it consumed.
        assertEquals(750, BitmapDecoder.decodeSampled(new BufferedInputStream(new ByteArrayInputStream(png.toByteArray()))).getWidth());
        // A width cap of 300 gives 187, that is 3000 / 16 rounded down; the finally block puts the
        // static back to 0 so later decodes give the uncapped 750 again.
        BitmapDecoder.maxWidth = 300;
        try {
            assertEquals(187, BitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray())).getWidth());
        } finally {
            BitmapDecoder.maxWidth = 0;
        }

        // 450 degrees normalise to 90, and a quarter turn swaps 400 by 300 into 300 by 400.
        ImageRotation rotation = new ImageRotation(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), 450);
        assertEquals(90, rotation.getRotation());
        assertEquals(300, rotation.rotatedWidth);
        assertEquals(400, rotation.rotatedHeight);
    }

    @Test
    public void parcelsAndTabHandlersDoNothing() {
        Parcel parcel = Parcel.obtain();
        // An item read from an empty parcel is written back and read again; resetting the position
        // to 0 makes the second read start from what was written.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();

        for (TabHandler tab : new TabHandler[]{new NoOpTabA(), new NoOpTabE(), new NoOpTabF(), new NoOpTabH()}) {
            // Each no-op handler must answer false to every query, even with null events, and
            // report priority 0.
            assertFalse(tab.isSticky() || tab.handleTouch(activity, null) || tab.handleKeyEvent(activity, null, 4));
            assertEquals(0, tab.getPriority());
        }
    }
}
