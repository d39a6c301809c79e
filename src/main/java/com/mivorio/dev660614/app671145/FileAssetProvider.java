/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset path. query returns one metadata row, the asset open calls return
 * asset file descriptors, and every MIME type it reports is image/jpeg. insert, update and delete
 * change nothing and return 0 or null.
 */
package com.mivorio.dev660614.app671145;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {

        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public String getType(Uri uri) {

        // Reported for every URI, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // Example: the URI path /images/a.jpg maps to the asset images/a.jpg, and the display name
        // and data column are both a.jpg.
        String path = uri.getPath().substring(1);
        long fileSize = 0;

        if (path != null) {

            try {
                // openFd works only for assets stored uncompressed. If it fails, the IOException
                // is swallowed and the size stays 0.
                AssetFileDescriptor fd = assetManager.openFd(path);

                if (fd != null) {
                    // The descriptor is opened only to read its length and is closed right away.
                    fileSize = fd.getLength();
                    fd.close();
                } else {
                    fileSize = 0;
                }
            } catch (IOException e) {
            }
        }

        String[] cols;
        // A size of 0, whether from a failed open or an empty asset, drops the SIZE column instead
        // of reporting zero. The row values below must keep the same column order as this array.
        if (fileSize == 0) {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            cols = new String[]{
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }
        MatrixCursor retCursor = new MatrixCursor(cols);
        if (fileSize == 0) {
            retCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            retCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return retCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {

        // Returns null; content is served through the asset open methods below.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }

        try {
            // Any IOException, including a missing asset, is turned into the FileNotFoundException
            // this method declares.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {

        // The requested MIME type and options are ignored; the asset opens exactly as in
        // openAssetFile.
        String path = uri.getPath().substring(1);

        if (path == null) {
            throw new FileNotFoundException(buildOpenError(uri));
        }

        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenError(uri));
        }
    }

    private static String buildOpenError(Uri uri) {

        // Builds the message from the app-wide Resources set in MivorioApplication.onCreate, with
        // the URI as the argument.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }
}
