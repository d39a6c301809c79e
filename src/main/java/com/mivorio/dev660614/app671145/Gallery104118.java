/*
 * Shows a scrollable grid (or list) of image thumbnails whose file names come from a string array
 * resource. Tapping one opens a viewer activity, and a long-press menu offers set-as-wallpaper and
 * share. onCreate sizes the thumbnails from the display, builds the RecyclerView around
 * GalleryAdapter, and registers a receiver for wallpaper-changed broadcasts. The menu item id
 * carries the adapter position into onContextItemSelected, which may first ask for storage write
 * permission before calling setWallpaper. setWallpaper either streams the asset to
 * WallpaperManager or copies it to public storage, finds or adds its media row, and opens a "set
 * as" chooser; the wallpaperPending flag links it to the receiver's toast.
 */
package com.mivorio.dev660614.app671145;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery screen built on MivorioActivity; the fields it shares between the adapter, the menu
 * handlers and the wallpaper code are declared further down, after the methods that use them.
 */
public class Gallery104118 extends MivorioActivity {
	/**
	 * One checker instance is shared by every instance of this activity, because the field is
	 * static.
	 */
	private static MivorioActivity.AccessChecker accessChecker = new MivorioActivity.AccessChecker();

	@Override
	protected final boolean isAdEnabled() {
		// Always reports false to the base activity's ad-enabled query for this screen.
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean checkAccess() {
		// Access is decided by the shared checker with the fixed key "none".
		return accessChecker.check(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		// The inflated layout must provide the recycler and contentAdLayout ids that onCreate
		// looks up.
		setContentView(R.layout.photo_index_main);
	}

    @Override
    public void onBackPressed() {
        // Pure delegation to the base class; back handling is unchanged.
        super.onBackPressed();
    }

    /**
     * Inner (non-static) adapter, so it reads the outer activity's resources, thumbnailSize and
     * the canSetWallpaper and canShare flags; it has one item per entry of the photo index array.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private SettingsStore wallpaperLoader = null;
        private final LayoutInflater inflater;
        private Context context;
        /**
         * These field initializers run before the constructor body, so the name list is read once
         * per adapter and fixes both the item count and the order of positions.
         */
        int photoIndexArrayId = R.array.Gallery104118_photo_index_files;
        Resources resources = Gallery104118.this.getResources();
        String [] photoNames = resources.getStringArray(photoIndexArrayId);

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // The SettingsStore instance supplies loadDrawable, which onBindViewHolder uses to
            // load thumbnails.
            this.wallpaperLoader = SettingsStore.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            // An empty index array gives an empty grid; positions run from 0 to length - 1.
            return photoNames.length;
        }

        /**
         * Replaces the contents of a view (invoked by the layout manager)
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder as a ThumbnailHolder, so this cast holds.
            ThumbnailHolder photoHolder = (ThumbnailHolder)holder;

            // thumbnail is null when the row layout has no thumbnail id; such rows are left blank.
            if(photoHolder != null && photoHolder.thumbnail != null){
                // The asset path is relative to the assets root, e.g. position 2 maps to the
                // folder prefix plus the third name in photoNames.
                String imageFilePath = "Gallery104118/gallery_671145_660614_104118/" + photoNames[position];

                TagCheckingBitmapCallback callback = new TagCheckingBitmapCallback(photoHolder.thumbnail, imageFilePath);
                // The tag records the path this view is now waiting for, and the callback is built
                // with the same path.
                photoHolder.thumbnail.setTag(imageFilePath);
                // A non-null result is applied at once and the tag cleared; a null result leaves
                // the tag set and the image to the callback.
                BitmapDrawable bitmapDrawable = wallpaperLoader.loadDrawable(imageFilePath, callback);
                if (bitmapDrawable != null) {
                    photoHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(itemView);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                // The whole row is clickable, not only the image.
                itemView.setOnClickListener(this);

                // Register for context menu actions
                if (Gallery104118.this.canSetWallpaper || Gallery104118.this.canShare)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View view) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // tied to a current item; the value is passed on unchanged.
                int adapterItem = getAdapterPosition();

                try {
                    // The viewer class is looked up by name; if it cannot be found, the exception
                    // is caught and the click does nothing.
                    Class intentClass = Class.forName("com.mivorio.dev660614.app671145.Gallery104118_Content");

                    final Intent viewerIntent = new Intent(Gallery104118.this, intentClass);
                    // With CLEAR_TOP, a viewer instance already in the task is brought forward,
                    // and the activities above it are removed instead of stacking a new one.
                    viewerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    viewerIntent.putExtra("index_position", adapterItem);

                    ActivityLauncher.start(Gallery104118.this, viewerIntent);
                } catch (final ClassNotFoundException ex) { // thrown by Class.forName()
                    ;
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position goes into each menu item's id, and the group id encodes the
                // action (1 wallpaper, 3 share); onContextItemSelected reads both back.
                int adapterItem = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                    menu.add(1, adapterItem, 0, R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3, adapterItem, 0, R.string.photo_context_menu_share);
            }
        }
    }
    
	/**
	 * Listens for ACTION_WALLPAPER_CHANGED; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(final Context context, final Intent intent) {
            // The toast shows only while a request started by setWallpaper is pending, and the
            // flag is reset so one request gives at most one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			    wallpaperPending = false;
            }
		}
		}

    /**
     * Save the wallpaper file to local storage.
     * @param assetPosition     Index of selected image in resource array
     * @return  Uri of wallpaper file written to local storage.
     */
    private Uri saveWallpaperFile(final int assetPosition, boolean setWallpaper) {
        // getAssetPath gives the asset path relative to the assets root, which is also what openFd
        // below expects.
        final String assetInName = getAssetPath(assetPosition);

        if (assetInName != "") {
            Uri uAssetIn = Uri.parse(assetInName);
            File fileOut = null;
            Uri uFileOut = null;

            if (uAssetIn != null) {
                // The last path segment is the asset's file name, e.g. "sunset.png".
                final String assetFileNameGuess = uAssetIn.getLastPathSegment();
                String fileNameBase ="";
                // The extension keeps its dot and starts at the last ".", e.g. ".png" from
                // "sunset.png".
                String fileNameExt = assetFileNameGuess.substring(assetFileNameGuess.lastIndexOf("."));

                // In wallpaper mode the base name is always "wallpaper", so "sunset.png" becomes
                // wallpaper.png, or a numbered variant from uniqueFileUri if that name is taken.
                if (setWallpaper) {
                    fileNameBase = "wallpaper";
                    fileNameExt = ".jpg";
                    if (assetFileNameGuess != null && !"".equals(assetFileNameGuess)) {
                        fileNameExt = assetFileNameGuess.substring(assetFileNameGuess.lastIndexOf("."));
                        fileNameBase = "wallpaper";
                    }
                } else {
                    fileNameBase = "image";
                    fileNameExt = ".jpg";
                    if (assetFileNameGuess != null && !"".equals(assetFileNameGuess)) {
                        fileNameExt = assetFileNameGuess.substring(assetFileNameGuess.lastIndexOf("."));
                        fileNameBase = assetFileNameGuess;
                    }
                }

                File rootFile;

                // getExternalStoragePublicDirectory exists only from API 8 (Froyo); older releases
                // build the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    rootFile = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Yorha Wallpaper");
                } else {
                    rootFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "Yorha Wallpaper");
                }
                if (!rootFile.exists()) {
                    // The mkdirs result is ignored. If it fails, the copy below throws
                    // IOException, which is logged and shown, and the Uri is still returned.
                    rootFile.mkdirs();
                }

                String folderPath = rootFile.getAbsolutePath();
                String unique_uri = null;

                if (folderPath != null)
                    unique_uri = uniqueFileUri(folderPath, fileNameBase, fileNameExt);

                if (unique_uri != null) {
                    uFileOut = Uri.parse(unique_uri);

                    if (uFileOut != null) {
                        fileOut = new File(uFileOut.getPath());
                    }
                }

                if (fileOut != null) {
                    try {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package; that case reaches the catch below.
                        final AssetFileDescriptor afdAssetIn = getResources().getAssets().openFd(assetInName);
                        copyAsset(afdAssetIn, fileOut);

                        // Tell Android that a new file is there.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uFileOut));

                    } catch (IOException ioex) {
                        // The stack trace is logged and a failure toast shown, but no exception
                        // leaves this method.
                        ioex.printStackTrace();
                        Toast.makeText(Gallery104118.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            return uFileOut;
        }
        // Reached only when the asset path is the empty string.
        return null;
    }

    /**
     * Get the asset path to image resource using its index in the resource array.
     * @param position  Index of desired image within resource array.
     * @return  Path to requested image asset.
     */
    private String getAssetPath(final int position) {
        final String path = "";
        final Resources resources = getResources();
        // This array (photo_files) is indexed by the same positions as the adapter's
        // photo_index_files, so the two arrays need the same length and order; an out-of-range
        // position throws ArrayIndexOutOfBoundsException.
        int photoNamesId = R.array.Gallery104118_photo_files;
        String [] photoNames = resources.getStringArray(photoNamesId);

        if (photoNames[position] != "")
            return "Gallery104118/gallery_671145_660614_104118/" + photoNames[position];
        else
            return path;
    }

    /**
     * Create a new, unique uri in the folder so we don't have conflicts with any file names
     * we write.
     */
    private static String uniqueFileUri(final String folderPath, final String prefix, final String postfix) {
        // Counting starts with no number, so the first candidate is prefix + postfix.
        int uniq = 0;
        String fileName = prefix + postfix;
        File uniqFile = new File(folderPath, fileName);
        // Example: if wallpaper.jpg and wallpaper1.jpg exist, the loop tries wallpaper1.jpg, then
        // stops at wallpaper2.jpg.
        while (uniqFile.exists()) {
            uniq++;
            fileName = prefix + uniq + postfix;
            uniqFile = new File(folderPath, fileName);
        }
        // The result is built by string concatenation, so folderPath is used as given, without
        // escaping.
        return "file://" + folderPath + File.separator + fileName;
    }

    private static final void copyAsset(AssetFileDescriptor assetFileDescriptor, File out)
            throws IOException {

        InputStream in = null;
        OutputStream out2 = null;

        try {
            // Copies in 8 KB blocks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(
                    assetFileDescriptor.createInputStream());
            out2 = new BufferedOutputStream(new FileOutputStream(out));
            int n = 0;
            while ((n = in.read(buffer)) != -1)
                out2.write(buffer, 0, n);
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown after logging so that saveWallpaperFile's catch shows the failure toast.
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out2 != null) {
                    // Closing the buffered output also flushes its last bytes to the file; a
                    // failure here is rethrown as well.
                    out2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Does nothing unless canSetWallpaper is true; the direct-stream path runs only below API 9
     * (Gingerbread) when the chooser is reported unsupported.
     */
    private void setWallpaper(final int position) {
        final String assetInName;

        if (canSetWallpaper) {
            if ( (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.isChooserSupported() ) {
                assetInName = getAssetPath(position);

                if (assetInName != "") {
                    try (InputStream ins = getResources().getAssets().open(assetInName)) {
                        // The flag is set before setStream so that the changed-wallpaper broadcast
                        // it triggers finds a pending request; it is cleared again if opening or
                        // streaming fails.
                        wallpaperPending = true;
                        WallpaperManager wallPaperManager = WallpaperManager.getInstance(Gallery104118.this);
                        wallPaperManager.setStream(ins);
                    } catch (IOException ioex) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery104118.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (canSetWallpaper) {
                    assetInName = getAssetPath(position);

                    if (assetInName != "") {
                        // The asset is first copied to public storage under a "wallpaper" name,
                        // because the chooser needs a media Uri rather than an asset.
                        Uri wallpaperFile = saveWallpaperFile(position, canSetWallpaper);
                        File f = new File(wallpaperFile.getPath());
                        String filePath = f.getAbsolutePath();
                        Uri uri = null;
                        // The MediaStore lookup matches the DATA column against the absolute path,
                        // which reuses an existing row for the same file.
                        Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.ImageColumns._ID}, Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(Images.ImageColumns._ID));
                            // The content Uri is the images collection Uri with the row id
                            // appended.
                            uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (f.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(Images.ImageColumns.DATA, filePath);

                            uri = getContentResolver().insert(
                                    Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed on both branches, after its id has been read.
                        if (cursor != null) cursor.close();

                        if (uri != null) {
                            // ACTION_ATTACH_DATA with an image type lets any app that accepts
                            // images, wallpaper setters included, offer itself in the chooser.
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(uri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");

                            String title = getString(R.string.set_as_chooser_title);
                            Intent chooser = Intent.createChooser(setAsIntent, title);

                            // NEW_TASK lets the chosen app run in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException panfe) {
                                // If no activity handles the chooser, the helper's fallback is
                                // shown when it has one; otherwise the image is streamed to
                                // WallpaperManager as in the first branch.
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.showFallback(Gallery104118.this);
                                } else {
                                    //Fallback to the old way
                                    try {
                                        if (assetInName != "") {
                                            try (InputStream ins = getResources().getAssets().open(assetInName)) {
                                                wallpaperPending = true;
                                                WallpaperManager wallPaperManager = WallpaperManager.getInstance(Gallery104118.this);
                                                wallPaperManager.setStream(ins);
                                            } catch (IOException ioex) {
                                                wallpaperPending = false;
                                                Toast.makeText(Gallery104118.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                        ;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Decided once, when the activity object is constructed, from AdState; both the holders and
     * the menu code read it.
     */
    private boolean canSetWallpaper = !AdState.isWallpaperDisabled();
    private boolean canShare =  true;
    /**
     * Set by setWallpaper before a direct stream and cleared by WallpaperReceiver or on failure.
     */
    private boolean wallpaperPending = false;
    /**
     * Stays 0 until onCreate computes it from the display.
     */
    private int thumbnailSize = 0;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, intentFilter);

        if (sourceId == -1)
            sourceId = NavigationUtil.findActivityIndex(this);
        setupNavigation();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Example 1000x1800: min(333, 600) = 333; columns 1000/333 = 3; 3 < 3.003, so 4; size
            // 1000/4 = 250, which fills the width exactly.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / thumbnailSize;
            // The fraction check rounds the column count up, so the final size never exceeds a
            // third of the shorter side.
            if (columnCount < (double)display.getWidth() / (double)thumbnailSize)
                columnCount += 1;
            thumbnailSize = display.getWidth() / columnCount;

            // Allowed because adapter changes never alter the RecyclerView's own size.
            recyclerView.setHasFixedSize(true);

            // 0 = list, 1 = grid
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            // Spacing is added only in grid mode, after the layout manager and before the adapter.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new SpacingDecoration(this));

            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.loadContentAd(this, contentAdHolder);
	}

    RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView ;
    GalleryAdapter adapter;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
	}
    /**
     * Holds the request code the rationale dialog passes to requestPermissions; it is set to 2
     * before the dialog shows, matching the case below.
     */
    int permissionRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A grant retries setWallpaper with the position saved in onContextItemSelected; a
            // denial or a cancelled request with empty arrays does nothing.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, yay! Do the
                    // storage-related task you need to do.
                    setWallpaper(selectedPosition);
                }
            }
            break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
	public boolean onContextItemSelected(final MenuItem item) {
		boolean handled = true;
		// The item id is the adapter position stored by onCreateContextMenu; -1 goes straight to
		// the base class.
		final int position = item.getItemId();

		if (position != -1) {
			switch (item.getGroupId()) {
				case 1 : // Set as wallpaper
				    if (canSetWallpaper) {
                        permissionRequestCode = 2;
                        // Saved before any permission request, because the result arrives later in
                        // onRequestPermissionsResult.
                        selectedPosition = position;
                        int permissionCheck = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        // Without permission, a rationale dialog is shown first when the system
                        // asks for one; both routes request code 2.
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            //we do not have permission
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String txtPermissionRequest = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener permissionOnClickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery104118.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // No button clicked
                                                break;
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage( txtPermissionRequest).setPositiveButton(android.R.string.ok, permissionOnClickListener)
                                        .setNegativeButton(android.R.string.cancel, permissionOnClickListener).create().show();

                            }else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once.
                            setWallpaper(position);
                        }
                    }
					break;
                case 2 :
                    // Group 2 returns handled true with no action.
                    break;
				case 3 : // Share
                    if (canShare) {
                        Intent intent = null;

                        if (canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            final String assetInName = getAssetPath(position);

                            if (assetInName != "") {
                                // Builds a content Uri from the app's own asset provider authority
                                // plus the asset path, so receivers read the asset without a file
                                // copy.
                                String contentPath = "content://com.mivorio.dev660614.app671145.provider.FileAssetProvider/" + assetInName;
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(contentPath));
                                // Wrapped in a chooser with a titled prompt; an empty asset path
                                // nulls the intent and nothing starts.
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null)
                            startActivity(intent);
                    }
					break;
				default :
					handled = super.onContextItemSelected(item);
					break;
			}
		} else
			handled = super.onContextItemSelected(item);

		return handled;
	}
    /**
     * Carries the menu position across the asynchronous permission request.
     */
    private int selectedPosition;
    int sourceId = -1;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

    private int lastIndex = -1;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set in onCreate and used only for the grid's span count.
     */
    private int columnCount = 0;
    /**
     * 0 selects a list, 1 a grid; onCreate reads it before building the layout manager.
     */
    private int layoutMode = 1;
}
