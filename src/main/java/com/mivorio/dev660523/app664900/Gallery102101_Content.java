/*
 * Shows the gallery's photos, which are app assets, in a swipeable pager with captions, sharing
 * and set-as-wallpaper actions. Three string-array resources (files, titles, captions), indexed by
 * page position, feed two things: the pager adapter, which builds one PhotoViewerFragment per
 * page, and assetPath, which maps a position to an asset path under a fixed folder. Caption
 * visibility is one activity-wide flag, saved under "CaptionState" and pushed to live fragments
 * through weak references held by the adapter. Setting a wallpaper goes through
 * saveWithPermission, which asks for external storage write permission before setWallpaper either
 * streams the asset to WallpaperManager or copies it to the Pictures folder and offers a "set as"
 * chooser. A receiver registered in onCreate and unregistered in onDestroy shows a toast after a
 * direct set.
 */
package com.mivorio.dev660523.app664900;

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

/**
 * Photo gallery viewer for images stored in the app's assets.
 */
public class Gallery102101_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    int currentIndex = -1;

    /**
     * Created in onCreate; setFragmentCaptions and the caption toggle read it, so they must not
     * run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Set to 2 by saveWithPermission and passed to requestPermissions from the rationale dialog;
     * onRequestPermissionsResult only acts on code 2.
     */
    private int permissionRequestCode;

    /**
     * Found in onCreate; its current item decides which photo the menu actions use.
     */
    PhotoViewPager viewPager;

    /**
     * Never changed in this class, so onCreate always reads the "index_position" extra.
     */
    private boolean applyIntentIndex = true;

    /**
     * Static, so one checker serves every instance of this activity; isLicensed passes it this
     * activity and "none".
     */
    static private MivorioActivity.LicenseChecker licenseChecker = new MivorioActivity.LicenseChecker();

    /**
     * Fixed when the activity is constructed; it gates the context and options menu entries and
     * setWallpaper. Because setWallpaper's copy branch only runs while this is true, it also makes
     * copyPhotoToStorage rename the copy to "wallpaper".
     */
    private boolean wallpaperAllowed = !ShareUtils.isWallpaperDisabled();

    /**
     * Never changed here; it gates both share menu entries and createShareIntent.
     */
    private boolean shareEnabled = true;

    /**
     * Caption state for a fresh start; when false, the options menu drops its captions entry.
     */
    private boolean captionsDefault = true;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream and cleared on failure or once the
     * toast shows, so only that path gets the success toast.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Caption state for every page; getItem hands it to new fragments, and setFragmentCaptions or
     * the toggle loop updates fragments that already exist.
     */
    private boolean captionsVisible = captionsDefault;
    /**
     * Null until onCreate fetches it; the same cache is passed to every fragment.
     */
    private ImageCache imageCache = null;

    /**
     * Broadcast receiver that detects when the system wallpaper is changed.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        /**
         * The toast only shows while a direct set is pending. Clearing the flag stops later
         * wallpaper changes made by other apps from showing it.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {

            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies an image file from asset storage to a file in the Pictures
     * folder of the device.
     */
    private Uri copyPhotoToStorage(int position, boolean renameToWallpaper) {

        Uri outputUri = null;
        File outputFile = null;
        // Empty when the index is out of range or the resource entry is blank.
        String assetName = assetPath(position);

        if (assetName != "") {
            Uri inputUri = Uri.parse(assetName);

            if (inputUri != null) {

                // The last path segment is the asset's file name, so "a/b/beach.png" gives
                // "beach.png" and, from the last dot, ".png".
                String outputName = inputUri.getLastPathSegment();
                String outputTypeExtension = outputName.substring(outputName.lastIndexOf("."));

                // With renameToWallpaper, "beach.png" is saved as "wallpaper.png", or with a
                // number added if that name is taken. Without it the asset's own name is kept.
                if (renameToWallpaper) {
                    if (outputName == null || "".equals(outputName)) {
                        outputName = "wallpaper";
                        outputTypeExtension = ".jpg";
                    } else {
                        outputTypeExtension = outputName.substring(outputName.lastIndexOf("."));
                        outputName = "wallpaper";
                    }
                } else {
                    if (outputName == null || "".equals(outputName)) {
                        outputName = "image";
                        outputTypeExtension = ".jpg";
                    }
                }

                File picturePath;

                // The public Pictures directory API exists from API 8. Older builds build the same
                // Pictures/Happy Wallpaper path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Happy Wallpaper");
                } else {
                    picturePath = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                                    File.separator + "Happy Wallpaper");
                }

                // The mkdirs result is not checked; if the folder cannot be made, opening the
                // output file throws IOException, which is reported below.
                if (!picturePath.exists()) {
                    picturePath.mkdirs();
                }

                String outputPath = picturePath.getAbsolutePath();

                if (outputPath != null) {
                    outputPath = uniqueFilePath(outputPath, outputName, outputTypeExtension);
                }

                if (outputPath != null) {
                    outputUri = Uri.parse(outputPath);

                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; otherwise
                        // it throws, which ends in the catch below.
                        AssetFileDescriptor fd = getResources().getAssets().openFd(assetName);
                        copyAsset(fd, outputFile);

                        // Asks the media scanner to index the new file so gallery apps can see it.
                        // setWallpaper still checks the media store itself, since the scan may not
                        // have finished.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(outputUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so setWallpaper offers nothing, and the user is told.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return outputUri;
    }

    /**
     * From a base folder, creates the full path for a file with a unique name.
     * If the file exists, appends a number to the file name to ensure uniqueness.
     * @param basePath The base path.
     * @param fileName Filename without extension.
     * @param ext Filename extension
     * @return A full path for a file that can be stored in basePath.
     */
    private static String uniqueFilePath(String basePath, String fileName, String ext) {

        String name = fileName + ext;
        File file = new File(basePath, name);
        int suffix = 0;

        while (file.exists()) {
            suffix++;
            name = fileName + suffix + ext;
            file = new File(basePath, name);
        }

        return "file://" + basePath + File.separator + name;
    }

    /**
     * The bounds check lets callers pass -1 or position + 1 on the last page; such positions are
     * ignored. instantiateItem reuses the fragment the adapter already holds for the position, or
     * builds one through getItem, and records it in fragmentRefs.
     */
    private void setFragmentCaptions(int position, boolean visible, boolean animate) {

        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);

            if (fragment != null) {
                fragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    /**
     * Copies data from an asset to an external file.
     * @param fileData File descriptor for the asset.
     * @param destFile File to copy to.
     * @throws IOException If reading, writing or closing fails.
     */
    private static void copyAsset(AssetFileDescriptor fileData, File destFile) throws IOException {

        // Copies in 8192-byte chunks until read returns -1. Both streams are closed in finally,
        // input first. Closing the buffered output flushes its last bytes, so a failure there also
        // reaches the caller as IOException. Rethrowing lets copyPhotoToStorage delete the partial
        // file.
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            byte[] buffer = new byte[8192];
            int size;

            input = new BufferedInputStream(fileData.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((size = input.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The stream extra is a content URI under the FileAssetProvider authority with the asset path
     * appended. The receiving app therefore reads the image through that provider, not from a
     * file. Returns null when sharing is off or the position has no asset.
     */
    private Intent createShareIntent(int position) {

        // By default, return null if share is not allowed.
        Intent chooser = null;

        if (shareEnabled) {
            Intent intent = null;

            if (shareEnabled) {
                String localFileName = assetPath(position);
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");

                if (localFileName != "") {

                    String assetUri =
                            "content://com.mivorio.dev660523.app664900.provider.FileAssetProvider/"
                                    + localFileName;
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(assetUri));
                } else {
                    intent = null;
                }
            }

            if (intent != null) {
                chooser = Intent.createChooser(intent,
                        getString(R.string.share_using));
            }
        }

        return chooser;
    }

    /**
     * Adapter for a {@link ViewPager} loading photo views for an asset photo gallery.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to a weak reference to the fragment last instantiated there, so the
         * adapter does not keep fragments alive after the state pager drops them. Entries are
         * cleared, not removed, so get() may return null; the caption toggle reads this map.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the reference after the pager destroys the page makes the caption toggle
            // skip it.
            super.destroyItem(container, position, object);

            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // The page count comes only from the files array. The titles and captions arrays are
            // read at the same positions in getItem, so each needs at least as many entries.
            return getResources().getStringArray(R.array.Gallery102101_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Builds the page fragment from the asset path (same folder prefix as assetPath),
            // title, caption, current caption flag and shared image cache. Returns null only if
            // resources or an array are missing.
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();

            if (resources != null) {
                String[] assetPaths = resources.getStringArray(R.array.Gallery102101_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery102101_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery102101_photo_captions);

                if (assetPaths != null && photoTitles != null && photoCaptions != null) {
                    String assetPath = "Gallery102101/gallery_664900_660523_102101/" + assetPaths[position];
                    fragment = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The superclass returns the fragment it already holds for this position or a new one
            // from getItem. Either way the old weak reference is cleared and replaced.
            Object item = super.instantiateItem(container, position);

            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);

                if (fragmentRef != null) {
                    fragmentRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return item;
        }
    }

    /**
     * Get the asset name (if any) for a photo index.
     * @param index The photo index.
     * @return The asset name, or the empty string if there is no match.
     */
    private String assetPath(final int index) {

        // For example, an entry "c.jpg" at index 2 yields the gallery folder prefix plus "c.jpg".
        // An index outside the array or a blank entry yields "", which callers test to skip the
        // action.
        Resources resources = getResources();

        String[] filenames = resources.getStringArray(R.array.Gallery102101_photo_files);
        String assetPath = "";

        if (index >= 0 && index < filenames.length) {

            if (!"".equals(filenames[index])) {
                assetPath = "Gallery102101/gallery_664900_660523_102101/" + filenames[index];
            }
        }

        return assetPath;
    }


    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * During a swipe both the page being left and the next one are on screen, so both get the
     * current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setFragmentCaptions(position, captionsVisible, false);
        setFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's pending listener once a page settles, then applies caption state to
        // that page without animation.
        viewPager.pendingPageListener = null;
        setFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery102101_activity_title);
    }

    /**
     * Uses the static checker shared by all instances.
     */
    @Override
    protected final boolean isLicensed() {
        return licenseChecker.check(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Group IDs match onCreateContextMenu: 1 sets the wallpaper and 3 shares the current page.
     * Group 2 is consumed without action, and any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        boolean rc = false;

        if (position != -1) {

            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        saveWithPermission();
                    }
                    rc = true;
                    break;

                case 2:
                    rc = true;
                    break;

                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(position);

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    rc = true;
                    break;

                default:
                    rc = super.onContextItemSelected(item);
                    break;
            }
        } else {
            rc = super.onContextItemSelected(item);
        }

        return rc;
    }

    /**
     * Caption state and the image cache are set before the adapter exists, so the first fragments
     * from getItem get the right flag and cache.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupNavigation();

        if (savedInstanceState != null) {
            // A missing key falls back to captions shown.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsDefault;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // 16 dp in pixels for the current density; at density 2.0 this gives a 32-pixel gap
        // between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (applyIntentIndex) {
            int position = -1;
            Bundle args = getIntent().getExtras();

            if (args != null) {
                // A missing extra, or -1, keeps the pager on its first page; any other value jumps
                // there without smooth scrolling.
                position = args.getInt("index_position", -1);
            }

            if (position != -1) {
                viewPager.setCurrentPage(position, false);
            }
        }

        LinearLayout contentAd = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdManager.loadAds(this, contentAd);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Groups 1 and 3 added here are read back by onContextItemSelected.
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperAllowed) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Entries the activity does not support are removed after inflating, so the menu resource
        // can list them all.
        if (menu != null) {
            // Hide the captions entry if they're not turned on by default
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share entry is added in code with R.id.share, the ID onOptionsItemSelected
            // matches, and always shown in the action bar with an icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item handled here returns true; anything else goes to the superclass.
        boolean rc = true;

        switch (item.getItemId()) {

            case R.id.set_as_wallpaper:
                saveWithPermission();
                break;

            case R.id.captions:
                // The current page is updated with animation. The loop below updates the other
                // instantiated pages at once, skipping the current page and pages whose reference
                // was cleared or collected.
                captionsVisible = !captionsVisible;
                int currentItem = viewPager.getCurrentItem();
                setFragmentCaptions(currentItem, captionsVisible, true);

                // Flip the captions state on any instantiated pages - setting the
                // global variable doesn't do this because the fragment instances
                // may have been created before the state was instantiated.
                for (int loop = 0; loop < pagerAdapter.getCount(); loop++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(loop);

                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }

                    if (loop != currentItem && fragment != null) {
                        PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                        viewerFragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                break;

            case R.id.share:
                // Shares the photo on the page showing now.
                Intent intent = createShareIntent(viewPager.getCurrentItem());
                startActivity(intent);
                break;
            default:
                rc = super.onOptionsItemSelected(item);
                break;
        }

        return rc;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 is the one saveWithPermission requests with. On a grant the wallpaper is set
            // for the page current when the result arrives.
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Same key and default as onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Read back under this key by onCreate and onRestoreInstanceState.
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Does work needed to set the active photo as the desktop wallpaper.
     */
    private void setWallpaper(int position) {

        // Two paths. Below API 9, when ShareHelper reports no set-as chooser, the asset is
        // streamed straight into WallpaperManager. Otherwise the photo is copied to storage, found
        // in or added to the media store, and offered to other apps through an ACTION_ATTACH_DATA
        // chooser, falling back to ShareHelper or a direct set if no app can take it.
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !ShareHelper.supportsSetAsChooser()) {

                final String assetPath = assetPath(position);

                if (assetPath != "") {
                    // The flag is set before setStream so the broadcast that follows it triggers
                    // the success toast; try-with-resources closes the asset stream on both
                    // outcomes.
                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                        wallpaperSetPending = true;
                        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);

                        Analytics.logEventWithLabel("Photo", "Set as wallpaper", assetPath);
                        Analytics.logEvent("Photo", "Set as wallpaper");

                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperAllowed) {

                    String assetPath = assetPath(position);

                    if (assetPath != "") {

                        Uri mediaUri = null;
                        // Inside this branch wallpaperAllowed is true, so the copy is named
                        // "wallpaper" plus the asset's extension, numbered if the name exists.
                        Uri savedPhoto = copyPhotoToStorage(position, wallpaperAllowed);

                        // Find the saved file in the media store, or add it there.
                        File file = new File(savedPhoto.getPath());
                        String filePath = file.getAbsolutePath();
                        ContentValues values;

                        // Looks up the media store row whose DATA column equals the copy's
                        // absolute path. The scan requested during the copy may not have run yet,
                        // in which case a row is inserted below with just that path.
                        Cursor cursor = this.getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(
                                    cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                            // For example, a row with ID 57 gives EXTERNAL_CONTENT_URI with "/57"
                            // appended.
                            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

                        } else if (file.exists()) {

                            // Only the DATA column is filled in, enough to give the file a media
                            // store URI.
                            values = new ContentValues();

                            values.put(MediaStore.Images.Media.DATA, filePath);

                            mediaUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (mediaUri != null) {
                            try {
                                // ACTION_ATTACH_DATA with an image type lists apps that can use
                                // the picture, such as a wallpaper picker. The "mimeType" extra
                                // repeats the type for apps that read it from extras.
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(mediaUri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                Intent chooserIntent = Intent.createChooser(intent,
                                        getString(R.string.set_as_chooser_title));

                                // The chooser is started in a new task.
                                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                Analytics.logEventWithLabel("Photo", "Set picture as", assetPath);
                                Analytics.logEvent("Photo", "Set picture as");

                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException e) {
                                // No activity handles the chooser: fall back to setting the wallpaper directly.
                                if (ShareHelper.hasWallpaperFallback()) {
                                    ShareHelper.openWallpaperFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {

                                            try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                                // Same direct set as the pre-API 9 path, with the
                                                // pending flag set first for the success toast.
                                                wallpaperSetPending = true;
                                                final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(inputStream);

                                                Analytics.logEventWithLabel("Photo", "Set as wallpaper", assetPath);
                                                Analytics.logEvent("Photo", "Set as wallpaper");
                                            } catch (IOException e2) {
                                                wallpaperSetPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                        // Ignored.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the current photo as wallpaper after checking for external storage write permission.
     */
    private void saveWithPermission() {

        // The dialog's permission request reads this value; onRequestPermissionsResult matches it
        // as 2.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String message = getString(R.string.file_save_permission_request);

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Requests with the same code 2 used in the branch below, so both
                                // routes end in onRequestPermissionsResult's case 2.
                                ActivityCompat.requestPermissions(Gallery102101_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // Permission is already held, so the wallpaper is set for the current page at once.
            setWallpaper(viewPager.getCurrentItem());
        }
    }
}
