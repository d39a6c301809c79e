/*
 * Shows a swipeable full-screen viewer for a fixed set of bundled photos, with each photo's asset
 * path, title and caption taken from parallel string-array resources, and lets the user toggle
 * captions, share the current photo or set it as wallpaper. The pager adapter builds one viewer
 * fragment per index and keeps weak references to the live ones so a caption toggle can reach
 * them, while page-change callbacks push the shared captionsVisible flag to the pages coming into
 * view. Wallpaper requests pass a storage-permission check first. They then copy the asset into
 * public Pictures storage, find or create its media-store row and offer a "set as" chooser, with
 * direct WallpaperManager use as a fallback. wallpaperPending links those direct calls to the
 * receiver that shows the success toast.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery104118_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

  /**
   * Gates both the share menu entries and createShareIntent; it is not reassigned anywhere in this
   * class.
   */
  private boolean shareEnabled = true;
  PhotoPagerAdapter pagerAdapter;
  PhotoViewPager pager;

  /**
   * Shared caption state: getItem passes it to each new fragment, and the page callbacks and the
   * caption toggle push it to existing ones. Reading captionsDefault here works despite its later
   * declaration, because a static final boolean literal is a compile-time constant.
   */
  private boolean captionsVisible = captionsDefault;

  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * Only gates reading the index_position extra in onCreate, and it stays true here.
   */
  private boolean handleIntentIndex = true;

  private final static String CAPTION_STATE = "CaptionState";
  private PagerImageHelper pendingTask = null;

  /**
   * Set just before each direct setStream call and cleared on failure or by the receiver, so only
   * a wallpaper change started this way produces the success toast.
   */
  private boolean wallpaperPending = false;
  /**
   * Evaluated once per activity instance at construction, so later changes in AdState do not
   * affect this instance.
   */
  private boolean wallpaperEnabled = !AdState.isWallpaperDisabled();

  /**
   * Being false also makes onCreateOptionsMenu remove the captions item, so the toggle never
   * appears.
   */
  private final static boolean captionsDefault = false;
    int pendingIndex = -1;
    private SettingsStore settings = null;

  /**
   * Static, so one checker is shared by every instance of this activity.
   */
  private static MivorioActivity.AccessChecker activityChecker = new MivorioActivity.AccessChecker();

  @Override
  protected boolean checkAccess(){
    return activityChecker.check(this, "none");
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // During a swipe both the page at position and the one to its right can be visible, so both
      // get the current caption state without animation. updateFragment ignores position+1 on the
      // last page.
      updateFragment(position, captionsVisible, false);
      updateFragment(position+1, captionsVisible, false);
  }

  @Override
  protected void setContentLayout(){
    setContentView(R.layout.photo_main);
  }

  @Override
  protected boolean isAdEnabled(){
    return true;
  }

  @Override
  public String[] getActivityClasses(){
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
    public void onPageSelected(int position) {
        // Clears the pager's active image before the newly selected page gets the current caption
        // state.
        pager.activeImage = null;
        updateFragment(position, captionsVisible, false);
  }

  @Override
    public void onPageScrollStateChanged(int state) {
  }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Maps a page index to the fragment last instantiated there. The references are weak so
         * the map never keeps alive a fragment the state adapter has dropped; destroyed entries
         * are cleared but not removed, so their get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
    }

      @Override
    public Fragment getItem(int position) {
        Resources r = getResources();
        if (r == null)
            return null;
        
        // The three arrays are parallel: for position 2 the fragment gets root + filenames[2],
        // titles[2] and captions[2], so titles and captions must be at least as long as filenames,
        // which sets getCount.
        String [] filenames = r.getStringArray(R.array.Gallery104118_photo_files);
        String [] titles = r.getStringArray(R.array.Gallery104118_photo_titles);
        String [] captions = r.getStringArray(R.array.Gallery104118_photo_captions);

        if (filenames == null || titles == null || captions == null)
            return null;

        // Asset folder prefix. It must match the prefix in getPhotoPath, or sharing and wallpaper
        // would point at a different file than the one shown.
        final String root = "Gallery104118/gallery_671145_660614_104118/";
        return PhotoViewerFragment.newInstance(
                root + filenames[position],
                titles[position],
                captions[position],
                captionsVisible,
                settings
        );
    }

      @Override
    public int getCount() {
      // Re-reads the resource array on each call, and only the filenames length counts.
      return getResources().getStringArray(R.array.Gallery104118_photo_files).length;
    }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
          // Clearing the weak reference makes the caption loop in onOptionsItemSelected skip a
          // destroyed page.
          super.destroyItem(container, position, object);
          WeakReference<Fragment> existing =  fragments.get(position);
          if (existing != null) {
              existing.clear();
          }
      }

      @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // For a position the adapter already holds, this returns that existing fragment, which is
        // how updateFragment reaches live pages; otherwise getItem creates one. Either way the map
        // entry is replaced with the returned fragment.
        Object f = super.instantiateItem(container, position);
        if (f!=null){
            PhotoViewerFragment fragment = (PhotoViewerFragment) f;
            WeakReference<Fragment> existing = fragments.get(position);
            if (existing != null) {
                existing.clear();
            }
            fragments.put(position, new WeakReference<Fragment>(fragment));
        }

      return f;
    }
  }

  @Override
  public void onCreate(Bundle instanceState) {
      super.onCreate(instanceState);
      setupNavigation();

      if (instanceState != null) {
          // After recreation a missing key defaults to true, whereas a fresh start uses
          // captionsDefault.
          captionsVisible = instanceState.getBoolean(CAPTION_STATE, true);
      } else {
          captionsVisible = captionsDefault;
      }

      // Must be assigned before setAdapter, because getItem hands settings to every fragment it
      // creates.
      settings = SettingsStore.getInstance(this);

      // Listen for wallpaper outcome
      IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Paired with unregisterReceiver in onDestroy, which throws IllegalArgumentException for a
      // receiver that was never registered.
      registerReceiver(wallpaperReceiver, wallpaperFilter);

      pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
      
      pager = (PhotoViewPager) findViewById(R.id.pager);

      // Converts 20dp to pixels for this screen, for example 40 px at density 2.0.
      pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

      pager.setAdapter(pagerAdapter);
      // This activity receives the pager's scroll and selection callbacks to keep captions in sync while paging.
      pager.setOnPageChangeListener(this);

      // Get the selected child index from the intent extra
      if (handleIntentIndex){
          int position = -1;
          Bundle extras = getIntent().getExtras();
          if (extras != null) {
              // -1 marks a missing extra, which leaves the pager on its first page.
              position = extras.getInt("index_position", -1);
          }

          if (position != -1) {
              pager.setCurrentItem(position, false);
          }
      }

    // Show the ad in the content ad layout
    AdManager.addBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSizes.Placement.CONTENT);
  }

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

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistration runs after super.onDestroy.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
    public void onBackPressed() {
      super.onBackPressed();
  }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean(CAPTION_STATE, captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Set before super so the flag already holds the saved value while the base class
            // restores state.
            captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE, true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, v, menuInfo);
      // Both items use item id 0, so onContextItemSelected dispatches on group id: 1 for wallpaper
      // and 3 for share. No item in group 2 is added here.
      menu.setHeaderTitle(R.string.photo_context_menu_title);

      if (wallpaperEnabled) {
        menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
      }

      if (shareEnabled) {
        menu.add(3, 0, 0, R.string.photo_context_menu_share);
      }
  }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED. It only reacts while a direct set started here is
     * pending, then resets the flag so a later unrelated change shows nothing.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
      // Compared with ListView.INVALID_POSITION (-1) to tell whether there is a current page to
      // act on.
      int position = this.pager.getCurrentItem();
      if (position != ListView.INVALID_POSITION) {
          switch (item.getGroupId()) {
              case 1:
                  if (wallpaperEnabled)
                      requestStoragePermission();
                  break;

              case 2:
                  break;

              case 3:
                  if (shareEnabled) {
                      Intent shareIntent = createShareIntent(position);
                      if (shareIntent != null) {
                          startActivity(shareIntent);
                      }
                  }
                  break;
              default:
                  return super.onContextItemSelected(item);
          }

          return true;
      } else {
          return super.onContextItemSelected(item);
      }
  }

  private Uri exportPhotoUri(int index, boolean forWallpaper){
    String filename = getPhotoPath(index);
    Uri photoUri = null;
    if (filename != "" && (photoUri = Uri.parse(filename)) != null) {
      String ext = "";
      String name = photoUri.getLastPathSegment();
      // The extension keeps its dot. The asset name must contain a dot, since lastIndexOf gives -1
      // and substring(-1) throws.
      ext = name.substring(name.lastIndexOf("."));
      if (forWallpaper) {
        if (name != null && !"".equals(name)) {
  					ext = name.substring(name.lastIndexOf("."));
  					name = "wallpaper";
  				} else {
  					name = "wallpaper";
  					ext = ".jpg";
  				}
      } else {
        if (name == null || "".equals(name)) {
          name = "image";
          ext = ".jpg";
        }
      }

  		File wallpaperDir = null;
  		// From API 8 the public Pictures directory comes from the platform; older builds assemble
  		// the same path under external storage by hand.
  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
  			wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Yorha Wallpaper");
  		} else {
  			wallpaperDir = new File(Environment.getExternalStorageDirectory()+ File.separator +"Pictures" + File.separator +"Yorha Wallpaper");
  		}

  		// Ensure the destination folder exists:
  		if (!wallpaperDir.exists()){
  			// The mkdirs result is ignored. If it fails, the copy below throws IOException, which
  			// is logged and shown, and the uri is still returned.
  			wallpaperDir.mkdirs();
  		}

  		// Build the destination uri
  		String destinationUri = wallpaperDir.getAbsolutePath();

  		if (destinationUri != null){
  			destinationUri = uniqueFileUrl(destinationUri, name, ext);
  		}

  		// Now create the file object
      Uri uri = null;
  		File copiedFile = null;
  		if (destinationUri != null) {
  			uri = Uri.parse(destinationUri);
        if (uri != null) {
          copiedFile = new File(uri.getPath());
        }
      }

      if (copiedFile != null){
        try {
          // openFd only works for assets stored uncompressed in the package; a compressed asset
          // throws an IOException, which is caught below and reported.
          AssetFileDescriptor afd = getResources().getAssets().openFd(filename);
          if (afd != null){
            copyAssetToFile(afd, copiedFile);

            // Asks the scanner to add the file to the media store. setWallpaperFromPhoto queries
            // right afterwards and inserts the row itself if the scan has not finished yet.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
          }
        } catch (IOException e) {
          e.printStackTrace();
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }

      return uri;
    }
    return null;
  }

  private static String uniqueFileUrl(String destinationUri, String name, String ext){
    File f = null;
    int i = 0;
    String filename = name + ext;
    f = new File(destinationUri, filename);
    while(f.exists()){
      ++i;
      filename = name + i + ext;
      f = new File(destinationUri, filename);
    }

    return "file://" + destinationUri + File.separator + filename;
  }


    /**
     * Out-of-range indices are ignored. animate is true only when the caption toggle updates the
     * current page.
     */
    private void updateFragment(int index, boolean captionsVisible, boolean animate) {
      if (index >= 0 && index < this.pagerAdapter.getCount()){
          Object o = pagerAdapter.instantiateItem(pager, index);
          if (o != null) {
              PhotoViewerFragment fragment = (PhotoViewerFragment) o;
              if (fragment != null) {
                  fragment.setCaptionVisible(captionsVisible, animate);
              }
          }
      }
    }


    /**
     * Streams the asset in 8 KB chunks until read returns -1. Errors are logged and rethrown so
     * the caller can report them, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destination) throws IOException{
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            int count;

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null){
                    in.close();
                }
                if (out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
  }


  /**
   * Builds an ACTION_SEND chooser whose stream is a content uri for the provider with the asset
   * path appended, so the receiving app reads the photo through that provider. It returns null
   * when sharing is off or the index has no path.
   */
  private Intent createShareIntent(int index) {
    if (shareEnabled){
        Intent shareIntent = null;
        if (shareEnabled)
        {
          shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setType("image/jpeg");

          String filename = getPhotoPath(index);
          if (filename != "") {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                "content://com.mivorio.dev660614.app671145.provider.FileAssetProvider/" + filename));
          } else {
            shareIntent = null;
          }
        }

        return shareIntent != null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
    }else{
        return null;
    }
  }
  
  /**
   * Returns root + file name, or "" for an out-of-range index or an empty entry; callers treat ""
   * as no photo.
   */
  private String getPhotoPath(int index) {
    
      String [] filenames = getResources().getStringArray(R.array.Gallery104118_photo_files);
      if (index < 0 || index >= filenames.length || filenames[index] == "") {
          return "";
      }
      final String root = "Gallery104118/gallery_671145_660614_104118/";
      return root + filenames[index];
  }

    /**
     * Takes one of two routes. Before Gingerbread, when the chooser is unsupported, it streams the
     * asset straight to WallpaperManager. Otherwise it exports the file, gets a MediaStore content
     * uri for it and offers ACTION_ATTACH_DATA; if no activity handles that, it shows
     * WallpaperSupport's fallback or calls setStream directly.
     */
    private void setWallpaperFromPhoto(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserSupported()) {
                String filename = getPhotoPath(index);
                if (filename != "") {
                    try (InputStream in = getResources().getAssets().open(filename)) {
                        // Set before setStream so that the change broadcast, when it arrives,
                        // finds the flag already true.
                        wallpaperPending = true;
                        WallpaperManager.getInstance(Gallery104118_Content.this).setStream(in);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String filename = getPhotoPath(index);
                    if (filename != "") {
                        Uri uri = null;
                        Uri fileUri = exportPhotoUri(index, wallpaperEnabled);
                        File file = new File(fileUri.getPath());
                        // Looks up the exported file by its absolute path in the DATA column to
                        // reuse an existing media row.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{BaseColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{file.getAbsolutePath()}, null
                        );

                        if (cursor != null && cursor.moveToFirst()) {
                            // Builds the row's content uri from its id, for example id 42 gives
                            // EXTERNAL_CONTENT_URI/42.
                            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        } else {
                            if (file.exists()) {
                                // With no existing row, one is inserted with only the file path,
                                // and only if the copy produced the file.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                uri = getContentResolver().insert(baseUri, values);
                            }
                        }
                        if (cursor != null) cursor.close();

                        if (uri != null) {
                            // Send intent:
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            // Repeats the type as an extra for receivers that read mimeType from
                            // the extras.
                            intent.putExtra("mimeType", "image/*");
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app start in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ane) {
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.showFallback(this);
                                } else {
                                    try {
                                        if (filename != "") {
                                            try (InputStream in = getResources().getAssets().open(filename)) {
                                                wallpaperPending = true;
                                                WallpaperManager.getInstance(Gallery104118_Content.this).setStream(in);
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private void requestStoragePermission() {
        // Code 2 matches the case in onRequestPermissionsResult, and the direct request below
        // passes the same literal.
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, it shows a dialog first; only OK issues the request, and
            // Cancel does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        switch (button) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery104118_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;

                            default:
                        }
                    }
                };

                new AlertDialog.Builder(this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener)
                        .create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is already held, so the current page is used immediately.
            setWallpaperFromPhoto(pager.getCurrentItem());
        }
    }

  private int permissionRequestCode;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode){
          case 2: {
              // If request is cancelled, the result arrays are empty.
              if (grantResults.length > 0
                      && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  // Uses whichever page is current when the result arrives.
                  setWallpaperFromPhoto(pager.getCurrentItem());
              }
              return;
          }
          default:{
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          }
      }
  }


  /**
   * Inflates the photo viewer options menu and adds the share action.
   *
   * @param menu
   * @return
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null){
        // Always true here because captionsDefault is false, so the captions item is always
        // removed.
        if (!captionsDefault){
            menu.removeItem(R.id.captions);
        }

        if (!wallpaperEnabled){
          menu.removeItem(R.id.set_as_wallpaper);
        }
    }

    if (this.shareEnabled){
        // Share is added in code with id R.id.share so onOptionsItemSelected handles it, and it
        // always shows as an action button.
        MenuItem i = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (i != null) {
            i.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            i.setIcon(R.drawable.ic_share_black_24dp);
        }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
    	case R.id.captions:
    	    // Flips the shared flag before any page is updated, so the current page and the cached
    	    // ones all get the same new value.
    	    captionsVisible = !captionsVisible;
    	    int index = pager.getCurrentItem();
    	    this.updateFragment(index, captionsVisible, true);

    	    // Apply the new caption state to the other cached fragments.
            for (int i=0; i < pagerAdapter.getCount(); ++i) {
                Fragment fragment = null;
                WeakReference<Fragment> ref = pagerAdapter.fragments.get(i);
                if (ref != null)
                    fragment = ref.get();

                if (i != index) {
                    if (fragment != null) {
                        ((PhotoViewerFragment) fragment).setCaptionVisible(captionsVisible, false);
                    }
                }
            }
    	    return true;

        case R.id.share:
            // Shares whichever page is current at the moment the item is tapped.
            Intent shareIntent = createShareIntent(this.pager.getCurrentItem());
            startActivity(shareIntent);
            return true;

      case R.id.set_as_wallpaper:
          // Takes the same permission-checked route as the context menu's wallpaper entry.
          requestStoragePermission();
          return true;

    	default:
    		return super.onOptionsItemSelected(item);
    }
  }
}
