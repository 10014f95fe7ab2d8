/*
 * Tests the save-and-set-wallpaper and share flows from both the viewer (Gallery102101_Content)
 * and the grid (Gallery102101), plus the asset provider that serves bundled photos.
 * WallpaperManager.setStream is shadowed by TestWallpaperManager, which records the decoded bitmap
 * or throws when full is set; both fields are static, so the @Before method clears them for every
 * test. Wallpaper tests cover the storage permission request with code 2 and its rationale dialog,
 * the copy saved under Pictures/Happy Wallpaper with a free name, the MediaStore row used for the
 * ACTION_ATTACH_DATA chooser, and the direct fallback with its toasts. Share tests check
 * ACTION_SEND intents built on the provider's content URIs and the provider's query, open and type
 * answers.
 */
package com.mivorio.dev660523.app664900;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperShareTest.TestWallpaperManager.class)
public class WallpaperShareTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Base content URI of the app's asset provider; an asset path, TestSupport.PHOTOS plus a file
     * name, is appended to it.
     */
    private static final String PROVIDER = "content://com.mivorio.dev660523.app664900.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps what is set as wallpaper; Robolectric's own WallpaperManager shadow needs SDK 36.
     */
    @Implements(WallpaperManager.class)
    public static class TestWallpaperManager {
        /**
         * Static because Robolectric creates its own shadow instances, so the tests read the
         * result here rather than through an instance.
         */
        static Bitmap wallpaper;
        /**
         * When true, setStream throws as if storage were full, which is how the failure toast is
         * reached.
         */
        static boolean full;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            if (full) {
                throw new IOException("no space left");
            }
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }

    @Before
    public void noWallpaperYet() {
        // The shadow's static fields outlive a single test, so they are cleared before each one.
        TestWallpaperManager.wallpaper = null;
        TestWallpaperManager.full = false;
    }

    private static Gallery102101_Content viewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery102101_Content.class)
                .putExtra("index_position", position);
        // The extra picks the page the viewer opens at.
        return Robolectric.buildActivity(Gallery102101_Content.class, intent).setup().get();
    }

    /**
     * Long-presses the view and picks the context menu's entry at the given row.
     */
    private static void pickFromContextMenu(View view, int row) {
        // The long press must be handled, and the context menu comes up as an AlertDialog whose
        // list rows are its entries; these tests use row 0 to set a wallpaper and row 1 to share.
        assertTrue(view.performLongClick());
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(row);
    }

    private static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start;
        // the app's own intent is unwrapped from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private File savedWallpaper(String name) {
        // With an empty name this gives the folder itself, which one test creates before writing a
        // file into it.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Happy Wallpaper/" + name);
    }

    private byte[] asset(String name) throws IOException {
        // Read in full so a saved file can be compared byte for byte with the bundled photo.
        try (InputStream in = app.getAssets().open(TestSupport.PHOTOS + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void viewerAsksForStorageThenSavesThePhotoAndOffersSetAs() throws Exception {
        Gallery102101_Content activity = viewer(2);
        // Without a rationale flag the first click asks for the permission straight away with
        // request code 2 and shows no dialog.
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest direct = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, direct.requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        // Once a rationale is wanted, the click shows the explanation dialog instead, and its
        // positive button leads to a second request; idle runs anything the click posted.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A different request object proves the dialog path asked again rather than leaving the
        // first request as the latest.
        assertNotSame(direct, request);
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        // Robolectric does not answer the request, so the grant is recorded and the result
        // delivered to the activity by hand.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // After the grant the viewer saves the current photo, position 2 being the lake, as
        // wallpaper.jpg, records its path in a new MediaStore row through the _data column, and
        // offers ACTION_ATTACH_DATA on a URI under the external images table.
        Intent setAs = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        File saved = savedWallpaper("wallpaper.jpg");
        assertArrayEquals(asset("blue_lake.jpg"), Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(),
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data"));
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void gridLongPressSavesUnderAFreeNameAndReusesTheMediaStoreRow() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // An existing wallpaper.jpg takes the first name, so the saved copy must go to
        // wallpaper1.jpg.
        savedWallpaper("").mkdirs();
        Files.write(savedWallpaper("wallpaper.jpg").toPath(), new byte[]{1});
        // Any images query now finds a row whose every column reads 42, so the app is expected to
        // reuse that row's id instead of inserting a new row.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public int getInt(int columnIndex) {
                return 42;
            }

            @Override
            public void close() {
            }
        });
        Gallery102101 activity = Robolectric.buildActivity(Gallery102101.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        // Grid item 1 is the meadow photo, and row 0 starts setting it as wallpaper.
        pickFromContextMenu(grid.getChildAt(1), 0);

        // The attached URI ends in the id 42 from the faked cursor, which shows the existing row
        // was reused.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), chosen(activity).getData());
        assertArrayEquals(asset("green_meadow.jpg"), Files.readAllBytes(savedWallpaper("wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndItsChangeToastedOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no installed activity handles fails,
        // so the app has no chooser to show and sets the wallpaper itself through
        // WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery102101_Content activity = viewer(0);

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Photo 0's colour on the recorded bitmap shows the shadow received that photo.
        TestSupport.assertColour(TestSupport.PHOTO_COLOURS[0], TestWallpaperManager.wallpaper.getPixel(1, 1));

        // Two change broadcasts give one success toast, so the toast follows the set, not every
        // broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSetShowsTheFailureToastAndNoSuccessAfterIt() {
        // With the shadow failing, setting from grid item 0 shows the failure toast, and a later
        // change broadcast must add no success toast after it.
        TestWallpaperManager.full = true;
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery102101 activity = Robolectric.buildActivity(Gallery102101.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);

        pickFromContextMenu(grid.getChildAt(0), 0);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheBundledPhotoThroughTheAssetProvider() {
        Gallery102101_Content activity = viewer(1);
        // The share menu item, the photo's long-press menu and a grid item's long-press menu must
        // all produce the same intent: an ACTION_SEND of image/jpeg whose stream is the provider
        // URI of the bundled asset.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertSharing(chosen(activity), "green_meadow.jpg");

        View photo = activity.pagerAdapter.fragmentRefs.get(1).get().getView().findViewById(R.id.photo);
        pickFromContextMenu(photo, 1);
        assertSharing(chosen(activity), "green_meadow.jpg");

        Gallery102101 grid = Robolectric.buildActivity(Gallery102101.class).setup().get();
        pickFromContextMenu(((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(2), 1);
        assertSharing(chosen(grid), "blue_lake.jpg");
    }

    private static void assertSharing(Intent send, String photo) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream URI is PROVIDER followed by the asset path, so the receiving app reads the
        // photo through the asset provider rather than from a saved copy.
        assertEquals(Uri.parse(PROVIDER + TestSupport.PHOTOS + photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void assetProviderServesBundledPhotosAndRefusesMissingOnes() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(PROVIDER + TestSupport.PHOTOS + "red_sunset.jpg");
        byte[] bytes = asset("red_sunset.jpg");

        // A query on a photo URI returns a row with the file name as display name, the byte length
        // as size, image/jpeg as MIME type and the file name again in the data column.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("red_sunset.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            assertEquals("red_sunset.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
        // Opening the same URI read-only gives exactly the asset's bytes.
        try (InputStream in = resolver.openAssetFileDescriptor(photo, "r").createInputStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        assertEquals("image/jpeg", resolver.getType(photo));

        Uri missing = Uri.parse(PROVIDER + "missing.jpg");
        // For an asset that does not exist the query still returns a cursor, but one without a
        // SIZE column, so getColumnIndex gives -1.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            // Opening it throws FileNotFoundException whose message is the unable_to_open_file
            // string formatted with the URI; reaching fail() means no exception came.
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals(app.getString(R.string.unable_to_open_file, missing), expected.getMessage());
        }
        // No wallpaper success toast is shown during these provider calls.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.wallpaper_set_successfully)));
    }
}
