/*
 * Checks the palette cache path end to end: a JPEG asset is decoded into a Palette carrying the
 * eight PaletteTargets, encoded into bytes, and decoded back by the same decoder into an equal
 * palette. It also checks that a short corrupt stream and a failing output stream are reported,
 * that PaletteTarget asks Glide for the original size and passes the palette on, and that the
 * manifest's single Glide module prefers ARGB_8888. The decoder and encoder fields are built
 * afresh for each test, since JUnit makes a new instance per test method.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One decoder reads both a raw JPEG and the encoder's output, so it must choose the serialized
     * or the bitmap path from the stream itself; the bitmap decoder needs the application context.
     */
    private final PaletteBitmapDecoder decoder =
            new PaletteBitmapDecoder(new PaletteSerializedDecoder(), new StreamBitmapDecoder(context));
    private final PaletteEncoder encoder = new PaletteEncoder(new PaletteSerializedEncoder());

    private Palette decode(InputStream in) throws IOException {
        // Requests 100 by 100 and unwraps the Resource, so callers work with the Palette itself.
        return decoder.decode(in, 100, 100).get();
    }

    @Test
    public void photoPaletteSurvivesTheCacheRoundTrip() throws Exception {
        Palette palette = decode(new ByteArrayInputStream(Loads.asset("wallpaper_03.jpg")));
        List<Target> eight = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
                PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);
        assertTrue(palette.getTargets().containsAll(eight));
        assertFalse(palette.getSwatches().isEmpty());

        ByteArrayOutputStream cached = new ByteArrayOutputStream();
        assertTrue(encoder.encode(new SimpleResource<>(palette), cached));
        // The cached form starts with byte 0, which a JPEG cannot, since JPEG data opens with
        // 0xFF.
        assertEquals(0, cached.toByteArray()[0]);
        // A stream without mark support is wrapped before the marker is read.
        Palette read = decode(new FilterInputStream(new ByteArrayInputStream(cached.toByteArray())) {
            @Override
            public boolean markSupported() {
                return false;
            }
        });

        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets().size(), read.getTargets().size());
        for (int i = 0; i < palette.getTargets().size(); i++) {
            Target target = palette.getTargets().get(i);
            // Each target must come back as the very same constant in the same order, so
            // getSwatchForTarget on the read palette finds every swatch under the original target.
            assertSame(target, read.getTargets().get(i));
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void brokenCacheOrFailedWriteIsReported() throws Exception {
        try {
            // Four bytes opening with the cached form's 0 are not a palette and must fail as an
            // IOException with exactly this message, not return a result.
            decode(new ByteArrayInputStream(new byte[]{0, 1, 2, 3}));
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }

        Resource<Palette> palette = new SimpleResource<>(decode(new ByteArrayInputStream(Loads.asset("wallpaper_01.jpg"))));
        // Every write throws, so whichever write the encoder makes first fails.
        OutputStream failing = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        };
        // Both the outer encoder and the serialized one report the failure by returning false
        // rather than throwing.
        assertFalse(encoder.encode(palette, failing));
        assertFalse(new PaletteSerializedEncoder().encode(palette, failing));
    }

    @Test
    public void paletteTargetHandsThePaletteOnAtItsOriginalSize() {
        // One-element arrays let the lambdas below record values, since captured locals must be
        // effectively final.
        final Palette[] received = new Palette[1];
        PaletteTarget target = new PaletteTarget(palette -> received[0] = palette);
        final int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // SIZE_ORIGINAL on both sides asks Glide for the resource unscaled.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);

        // A one-swatch palette built directly, so no bitmap has to be decoded.
        Palette palette = Palette.from(Arrays.asList(new Palette.Swatch(0xFF336699, 10)));
        target.onResourceReady(palette, null);
        assertSame(palette, received[0]);
    }

    @Test
    public void glideFindsTheModuleThatAsksForArgb8888() throws Exception {
        // Reads the GlideModule entries declared in the merged manifest; exactly one must be
        // there.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // GlideBuilder keeps the chosen format in a private field, so it is read by reflection.
        Field format = GlideBuilder.class.getDeclaredField("decodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.get(builder));
    }
}
