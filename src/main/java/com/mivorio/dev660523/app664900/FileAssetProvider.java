/*
 * Read-only content provider that serves files packaged in the app's assets. The URI path, minus
 * its leading slash, names the asset, and every file is reported as a JPEG image. Open calls
 * return an asset file descriptor from the AssetManager set up in onCreate. query returns one row
 * describing the file, with its size when it can be read. Insert, update and delete change
 * nothing.
 */
package com.mivorio.dev660523.app664900;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
extends ContentProvider {
	private AssetManager assetManager;
	
	private static String createOpenErrorMessage(Uri uri) {
		// The message comes from a string resource with the URI filled in.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Every open and query below relies on this AssetManager, so none of them works before
		// onCreate.
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		// Returns null; files are opened through openAssetFile and openTypedAssetFile instead.
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
	throws FileNotFoundException {
		String file = uri.getPath().substring(1);
		if(file == null) {
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
		
		try {
			return assetManager.openFd(file);
		} catch (IOException ioe) {
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
			Bundle opts) throws FileNotFoundException {
		// Same lookup as openAssetFile; the MIME filter and options are ignored.
		String file = uri.getPath().substring(1);
		if(file == null) {
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
		try {
			return assetManager.openFd(file);
		} catch (IOException ioe) {
			throw new FileNotFoundException(createOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Temporarily read in the matching file to grab it's length.
		// That way we can populate the file size on the row.
		long fileLength = 0;

		// asset path
		String assetPath = uri.getPath().substring(1);

		if (assetPath != null) {
			AssetFileDescriptor descriptor = null;
			try {
				// The descriptor is opened only to read the length and is closed right away; any
				// IOException leaves the length at 0.
				descriptor = assetManager.openFd(assetPath);
				if(descriptor != null) {
					fileLength = descriptor.getLength();
					descriptor.close();
				}
			} catch (IOException ioe) { }
		}

		String[] columns;
		// With a length of 0 the SIZE column is left out entirely, rather than reported as zero.
		if (fileLength == 0) {
			columns = new String[] {
					android.provider.MediaStore.MediaColumns.DISPLAY_NAME,
					android.provider.MediaStore.MediaColumns.MIME_TYPE,
					android.provider.MediaStore.MediaColumns.DATA };
		} else {
			columns = new String[] {
					android.provider.MediaStore.MediaColumns.DISPLAY_NAME,
					android.provider.MediaStore.MediaColumns.SIZE,
					android.provider.MediaStore.MediaColumns.MIME_TYPE,
					android.provider.MediaStore.MediaColumns.DATA };
		}
		MatrixCursor cursor = new MatrixCursor(columns);
		if (fileLength == 0) {
			// DATA holds the last path segment, not a filesystem path; for /images/a.jpg both
			// DISPLAY_NAME and DATA are a.jpg.
			cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg",
					uri.getLastPathSegment() });
		} else {
			cursor.addRow(new Object[] { uri.getLastPathSegment(), fileLength,
					"image/jpeg", uri.getLastPathSegment() });
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
