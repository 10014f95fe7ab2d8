/*
 * Shows a grid of photo thumbnails loaded from bundled assets, and lets the user open a photo or,
 * through a long-press context menu, set it as wallpaper or share it. onCreate sizes square
 * thumbnails from the display, then builds the layout manager and PhotoIndexAdapter, which loads
 * each cell through ImageCache by asset path. Each context-menu item carries the adapter position
 * as its item id and the action as its group id (1 wallpaper, 3 share), and onContextItemSelected
 * switches on both. The wallpaper action may first ask for storage permission, then exports the
 * asset to a public pictures folder, registers it with MediaStore and offers an ACTION_ATTACH_DATA
 * chooser, or falls back to streaming the asset straight into the wallpaper. A receiver registered
 * in onCreate and unregistered in onDestroy shows a success toast after a direct wallpaper set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

public class Gallery102101 extends MivorioActivity {
    /**
     * One checker shared by every instance; isLicensed passes it this activity and the string
     * "none".
     */
    private static MivorioActivity.LicenseChecker helper = new MivorioActivity.LicenseChecker();
    /**
     * Set to 2 just before a permission request, so the rationale dialog's listener asks with the
     * code that onRequestPermissionsResult handles in its case 2.
     */
    int storagePermissionRequestCode;
    /**
     * Adapter position of the photo chosen for wallpaper, kept while the permission request is
     * answered asynchronously and read again in onRequestPermissionsResult.
     */
    private int pendingItemId;
    PhotoIndexAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not looked up yet; onCreate fills it from MenuActions.findActivityIndex only while
     * it is still -1.
     */
    int activityIndex = -1;
    private int cachedIndex = -1;
    /**
     * Both flags are fixed in the constructor and gate both the context-menu entries and their
     * handling in onContextItemSelected.
     */
    private boolean canSetWallpaper;
    private boolean canShare;

    /**
     * True only between a direct setStream call and the next wallpaper-changed broadcast, so a
     * wallpaper change made elsewhere shows no toast here.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Both are computed in onCreate before the adapter exists; each view holder reads
     * thumbnailSize when it is constructed.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 picks a linear list, 1 a grid with columnCount columns, anything else a linear list;
     * spacing decoration is added only for 1.
     */
    private int layoutType = 1; //Grid


    /**
     * Listens for the system wallpaper-changed broadcast; it clears the pending flag on every
     * broadcast, so one direct set gives at most one toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        public WallpaperSetReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending)
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }

    public Gallery102101() {
        // canSetWallpaper is the negation of ShareUtils.isWallpaperDisabled(); canShare is always
        // true.
        canSetWallpaper = !ShareUtils.isWallpaperDisabled();
        canShare = true;
    }

    /**
     * Its field initializers call the activity's getResources(), so it can only be built once the
     * activity has resources, as onCreate does.
     */
    public final class PhotoIndexAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache=null;
        int photoFilesRes = R.array.Gallery102101_photo_index_files;
        Resources resources = getResources();
        /**
         * The item count is this array's length, and each entry is a file name appended to the
         * gallery asset folder in onBindViewHolder.
         */
        String[] photoFiles = resources.getStringArray(photoFilesRes);
        private final LayoutInflater inflater;
        private Context context=null;

        public PhotoIndexAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // A holder whose layout lacks the thumbnail view is left unbound.
            PhotoViewHolder photoHolder = (PhotoViewHolder) viewHolder;

            if (photoHolder == null)
                return;
            if (photoHolder.thumbnail == null)
                return;

            // Uses the same folder prefix as getAssetPath, but indexes the photo_index_files array
            // rather than photo_files.
            String assetPath = "Gallery102101/gallery_664900_660523_102101/" + photoFiles[position];

            TagCheckingImageCallback cb = new TagCheckingImageCallback(photoHolder.thumbnail, assetPath);
            // The view is tagged with the path it is waiting for before the load starts, and the
            // callback gets the same view and path.
            photoHolder.thumbnail.setTag(assetPath);
            BitmapDrawable drawable = imageCache.loadDrawable(assetPath, cb);
            // A drawable returned at once is shown immediately, and the tag is cleared so the view
            // no longer records a pending path.
            if (drawable != null) {
                photoHolder.thumbnail.setImageDrawable(drawable);
                photoHolder.thumbnail.setTag(null);
            }
        }

        /**
         * A tap opens the photo's content screen; the long-press menu is attached only when at
         * least one of wallpaper or share is allowed.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View v) {
                super(v);
                v.setOnClickListener(this);
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                // Makes every cell a square of thumbnailSize, which onCreate computed so that
                // columnCount cells fill the display width.
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no
                // current position, and that value is passed on unchanged.
                int position = this.getAdapterPosition();

                try {
                    // The target activity is looked up by name; if the class cannot be found, the
                    // tap does nothing.
                    Class contentClass = Class.forName("com.mivorio.dev660523.app664900.Gallery102101_Content");
                    Intent intent = new Intent(Gallery102101.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The content screen receives the grid position under "index_position".
                    intent.putExtra("index_position", position);
                    AppNavigation.launch(Gallery102101.this, intent);

                } catch (ClassNotFoundException cnfe) {
                    // doesn't matter
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id names the action, so
                // onContextItemSelected needs no other state to know which photo and which action
                // were chosen.
                int position = this.getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper)
                    menu.add(1,position,0,R.string.photo_context_menu_wallpaper);
                if (canShare)
                    menu.add(3,position,0,R.string.photo_context_menu_share);
            }
        }
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery102101_activity_title);
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    protected final boolean isLicensed() {
        // Delegates to the shared checker with this activity and "none".
        return helper.check(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the views are built and unregistered in onDestroy, so the receiver
        // lives exactly as long as the activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);

        if (activityIndex == -1)
            activityIndex = MenuActions.findActivityIndex(this);

        setupNavigation();

        recyclerView =
                (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Example, 1000x1920: min(333, 640) = 333; 1000/333 = 3 columns, but 3 < 1000/333.0 ≈
            // 3.003, so 4 columns; thumbnailSize = 1000/4 = 250. For 1080x1920 the result stays at
            // 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up whenever integer division dropped a remainder, so cells
            // never grow beyond the starting size.
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize)
                columnCount++;
            thumbnailSize = display.getWidth() / columnCount;

            // Item changes never resize the RecyclerView itself, which lets it skip relayout of
            // the whole list.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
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

            // Must come after thumbnailSize is computed, because each holder reads it when it is
            // created.
            adapter = new PhotoIndexAdapter(this);

            if (layoutType==1) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Runs even when the recycler view is missing from the layout.
        AdManager.loadAds(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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

        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Re-reads the photo_files array on every call and maps a position to its asset path; an empty
     * entry gives "", which each caller checks so it can skip that photo. An index outside the
     * array throws.
     */
    private String getAssetPath(int index) {
        Resources res = getResources();
        String[] photoFilesArray = res.getStringArray(R.array.Gallery102101_photo_files);
        String photoFileName = photoFilesArray[index];
        return !"".equals(photoFileName) ? "Gallery102101/gallery_664900_660523_102101/" + photoFileName : "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Request code 2 is the one set in onContextItemSelected for the wallpaper action.
            case 2:
            {
                // A denied or empty result leaves the saved photo unused.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
                {
                    // pendingItemId still holds the position chosen before the permission prompt.
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Stays true for every group handled here; only the -1 id and unknown groups defer to the
        // superclass result.
        boolean isDone = true;
        int index = item.getItemId();

        // An id of -1 comes from a holder that had no adapter position, so there is no photo to
        // act on.
        if (index == -1)
        {
            isDone = super.onContextItemSelected(item);
        }
        else {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // Both values are stored before any prompt, because the permission result
                        // arrives later in a separate callback.
                        this.storagePermissionRequestCode = 2;
                        this.pendingItemId = index;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before, so an
                            // explanation dialog is shown before the system prompt.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            default:
                                                return;
                                            // Only the positive button goes on to request the
                                            // permission; any other button returns without asking.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                break;
                                        }
                                        ActivityCompat.requestPermissions(Gallery102101.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                storagePermissionRequestCode);
                                    }
                                };

                                (new AlertDialog.Builder(this))
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // First request or "don't ask again": the system prompt is
                                // requested directly with code 2.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            // Permission already granted, so the wallpaper flow starts at once.
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                // This activity never adds group 2 items, so the case consumes the selection
                // without acting.
                case 2:
                    break;
                case 3:
                    if (canShare)
                    {
                        Intent intent = null;
                        if (canShare)
                        {
                            // Shares the photo as JPEG through a content URI from the app's asset
                            // provider, built from the asset path; an empty path creates no
                            // chooser and nothing starts.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetPath = getAssetPath(index);
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app664900.provider" +
                                        ".FileAssetProvider/" + assetPath));
                                if (shareIntent != null)
                                    intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (intent != null)
                            startActivity(intent);
                    }
                    break;
                default:
                    isDone = super.onContextItemSelected(item);
                    break;
            }
        }

        return isDone;
    }

    /**
     * Chooses between the set-as chooser flow and a direct wallpaper write; nothing happens when
     * wallpaper setting is disabled.
     */
    private void setAsWallpaper(int index)
    {
        if (canSetWallpaper)
        {
            // From Gingerbread, or when a set-as chooser is supported, the photo is exported and
            // offered through ACTION_ATTACH_DATA. Otherwise the asset is written straight to the
            // wallpaper.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (ShareHelper.supportsSetAsChooser())) {
                if (canSetWallpaper) {
                    String assetPath = getAssetPath(index);
                    if (assetPath != "") {
                        // The exported file is looked up in MediaStore by its absolute path; a
                        // found row gives a content URI with its id, an unindexed but existing
                        // file gets a new row inserted, and a missing file leaves no URI, so no
                        // chooser starts.
                        Uri fileUri = exportPhotoUri(index, canSetWallpaper);
                        File setFile = new File(fileUri.getPath());
                        String path = setFile.getAbsolutePath();
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                                new String[]{path}, null);
                        if ((cursor != null) && (cursor.moveToFirst())) {
                            int fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
                        } else if (setFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        } else {
                            fileUri = null;
                        }
                        if (cursor != null) {
                            // The cursor is closed on every branch once its id has been read.
                            cursor.close();
                        }
                        if (fileUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(fileUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Analytics.logEventWithLabel("Photo", "Set picture as", assetPath);
                            Analytics.logEvent("Photo", "Set picture as");
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException activityNotFoundException) {
                                if (ShareHelper.hasWallpaperFallback()) {
                                    ShareHelper.openWallpaperFallback(this);
                                } else {
                                    try {
                                        setWallpaperDirectly(index);
                                    } catch (NullPointerException nullPointerException) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Old platform without a set-as chooser: the asset is streamed straight into the
                // wallpaper.
                setWallpaperDirectly(index);
            }
        }
    }

    /**
     * Streams the asset into WallpaperManager; try-with-resources closes the asset stream on
     * success and on failure.
     */
    private void setWallpaperDirectly(int index)
    {
        String path = getAssetPath(index);
        if (path != "") {
            try (InputStream inputStream = getResources().getAssets().open(path)) {
                // Set before setStream so the wallpaper-changed broadcast that follows finds it
                // true and shows the success toast.
                this.wallpaperPending = true;
                WallpaperManager.getInstance(this).setStream(inputStream);

                Analytics.logEventWithLabel("Photo", "Set as wallpaper", path);
                Analytics.logEvent("Photo", "Set as wallpaper");

            } catch (IOException ioException)
            {
                // On failure the flag is cleared and a failure toast is shown instead.
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Copies the asset into a "Happy Wallpaper" folder under the public pictures directory and
     * returns a file URI for the copy, or null when the path is empty or no target could be
     * formed.
     */
    private Uri exportPhotoUri(int index, boolean isWallpaper) {
        File targetFile = null;
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String baseName = assetUri.getLastPathSegment();
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // For wallpaper the copy is named "wallpaper" plus the asset's extension, e.g.
                // "sunset.jpg" becomes "wallpaper.jpg", or "wallpaper1.jpg" when that already
                // exists.
                if (isWallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (baseName == null || "".equals(baseName)) {
                    baseName = "image";
                    extension = ".jpg";
                }
                File directory;
                // From Froyo the platform's public pictures directory is used; on older builds the
                // same folder is built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Happy Wallpaper");
                else
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Happy Wallpaper");
                if (!directory.exists())
                    directory.mkdirs();
                String targetPath = directory.getAbsolutePath();
                if (targetPath != null)
                    targetPath = uniqueFileUri(targetPath, baseName, extension);
                Uri fileUri;
                if (targetPath != null) {
                    fileUri = Uri.parse(targetPath);
                    if (fileUri != null) {
                        targetFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (targetFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(assetPath), targetFile);
                        // Asks the media scanner to index the new file so it shows up in
                        // MediaStore and galleries.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                        // A partial copy is removed, so no chooser offers it, and the user is told.
                        targetFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Returns the first name that does not exist yet, trying base plus extension, then base1,
     * base2 and so on: with wallpaper.jpg and wallpaper1.jpg present it returns wallpaper2.jpg in
     * that folder.
     */
    private static String uniqueFileUri(String path, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(path, fileName);

        int count = 0;
        while (file.exists()) {
            count++;
            fileName = baseName + count + extension;
            file = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    @SuppressWarnings("ConstantConditions")
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] bytes = new byte[8192];

            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            int n;
            while ((n = in.read(bytes)) != -1) {
                out.write(bytes, 0, n);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        }
        finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
