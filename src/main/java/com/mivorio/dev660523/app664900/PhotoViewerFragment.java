/*
 * Builds one viewer page from arguments stored in its Bundle. It inflates the layout, fills in the
 * title and caption, sets the captions panel without animation and asks the image cache for the
 * photo. A cache hit is set on the PhotoView at once. On a miss the view stays tagged with its
 * asset path, and a PhotoViewImageCallback is handed the decoded drawable later. Caption
 * visibility is kept both in the arguments and on the panel, so setCaptionsVisible works whether
 * or not the view exists yet.
 */
package com.mivorio.dev660523.app664900;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    /**
     * Null after the fragment is recreated; the app's cache is then taken.
     */
    private ImageCache imageCache;
    private SlidingPanel captionsPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is kept only in this field, not in the Bundle, so it is lost when the system
        // recreates the fragment from its arguments.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionsPanel = (SlidingPanel) view.findViewById(R.id.captions_panel);
        // false means no animation, because the page is being built here, not toggled.
        captionsPanel.setPanelVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        // A long press opens the activity's wallpaper and share menu.
        getActivity().registerForContextMenu(photoView);
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag marks the view as still waiting for this asset path; it stays set until a result
        // arrives.
        photoView.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new PhotoViewImageCallback(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            // A hit clears the tag, so the view no longer counts as waiting for a decode.
            photoView.setTag(null);
        }
        return view;
    }

    /**
     * Kept in the arguments too, so a page whose view is made later shows the same state.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // getArguments must be non-null, which holds for every page made by newInstance.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Before onCreateView the panel is null, and the stored argument is applied once the view
        // is made.
        if (captionsPanel != null) {
            captionsPanel.setPanelVisible(visible, animate);
        }
    }
}
