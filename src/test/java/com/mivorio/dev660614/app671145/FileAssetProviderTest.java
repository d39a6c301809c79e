/*
 * Drives the asset content provider through the application's ContentResolver, with URIs made from
 * the provider's authority and Loads.ROOT. It checks the row a query returns, the MIME type, the
 * bytes that plain and typed opens serve, and the error for a missing asset.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String BASE = "content://com.mivorio.dev660614.app671145.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri photo = Uri.parse(BASE + Loads.ROOT + "wallpaper_01.jpg");

    @Test
    public void queryDescribesTheAsset() throws Exception {
        // Projection, selection and sort order are all null, so the provider picks its own
        // columns.
        Cursor cursor = resolver.query(photo, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("wallpaper_01.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        // SIZE must equal the asset's byte count as Loads.asset reads it.
        assertEquals(Loads.asset("wallpaper_01.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        // DATA holds the file name alone, not the path under Loads.ROOT.
        assertEquals("wallpaper_01.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        cursor.close();
        assertEquals("image/jpeg", resolver.getType(photo));

        Cursor missing = resolver.query(Uri.parse(BASE + "none.jpg"), null, null, null, null);
        // A missing asset still yields a cursor, but one without a SIZE column, so getColumnIndex
        // returns -1.
        assertEquals(-1, missing.getColumnIndex(MediaStore.MediaColumns.SIZE));
        missing.close();
    }

    @Test
    public void opensTheAssetPlainOrTyped() throws Exception {
        AssetFileDescriptor plain = resolver.openAssetFileDescriptor(photo, "r");
        assertArrayEquals(Loads.asset("wallpaper_01.jpg"), Loads.readAll(plain.createInputStream()));
        AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(photo, "image/*", null);
        assertArrayEquals(Loads.asset("wallpaper_01.jpg"), Loads.readAll(typed.createInputStream()));
    }

    @Test
    public void aMissingAssetCannotBeOpened() {
        Uri missing = Uri.parse(BASE + "none.jpg");
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message names the whole URI, and both open calls report it the same way.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
