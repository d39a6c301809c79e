package com.mivorio.dev660614.app671145;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Null for a page that the pager restored after recreation; onCreateView then looks it up.
     */
    private SettingsStore settings;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, SettingsStore settings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Kept outside the arguments, so a page that the pager restores comes back without it.
        fragment.settings = settings;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // Placed without animation, since the page is only now being shown.
        captionPanel.slide(args.getBoolean(CAPTIONS_VISIBLE), false);

        PhotoPagerImageView photo = (PhotoPagerImageView) view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's wallpaper and share menu.
        getActivity().registerForContextMenu(photo);
        if (settings == null) {
            settings = SettingsStore.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        // The tag holds the path while the bitmap is still loading in the background.
        photo.setTag(path);
        BitmapDrawable drawable = settings.loadDrawable(path, new PhotoPagerImageCallback(photo, path));
        // Null means the load was started; the callback delivers the bitmap later, on the main
        // thread.
        if (drawable != null) {
            photo.setImageBitmapReset(drawable.getBitmap());
            // A cached bitmap is shown at once, so nothing is pending for this view.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionVisible only updates the arguments until a new view
        // is made.
        captionPanel = null;
    }

    /**
     * Keeps the state in the arguments, so that a page whose view is not made yet, or is made
     * again, shows it too.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The arguments are never null for pages made by newInstance, which always sets them.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            captionPanel.slide(visible, animate);
        }
    }
}
