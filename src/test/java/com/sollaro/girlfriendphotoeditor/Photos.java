/*
 * A Robolectric shadow that makes MediaStore.Images.Media.getBitmap read the Uri through the
 * ContentResolver and decode the bytes, so the screens see real pixels from the files the tests
 * write. write fills a bitmap with one colour, creates the parent folders, saves it in the given
 * format and returns the file's Uri.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Test shadow of MediaStore.Images.Media whose getBitmap decodes the Uri, as a device does, and a
 * writer of solid test photos.
 */
@Implements(MediaStore.Images.Media.class)
public class Photos {

	@Implementation
	protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
		// A missing file makes openInputStream throw FileNotFoundException, an IOException, which
		// the screens turn into their "Could not open" toast.
		InputStream in = resolver.openInputStream(uri);
		try {
			// decodeStream returns null for data it cannot decode, and the stream is closed either
			// way.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Starting the camera with a file Uri has the framework ask MediaStore to scan that file;
	 * with no media provider here, the scan keeps the file's Uri.
	 */
	@Implements(MediaStore.class)
	public static class Scanner {

		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			return Uri.fromFile(file);
		}
	}

	static Uri write(File file, int width, int height, int color, Bitmap.CompressFormat format) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Quality 100: PNG keeps the colour exact, while JPEG may still shift it slightly.
		bitmap.compress(format, 100, out);
		out.close();
		return Uri.fromFile(file);
	}
}
