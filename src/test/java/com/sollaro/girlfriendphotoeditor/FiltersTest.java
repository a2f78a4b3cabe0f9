/*
 * Drives the filters screen on a 40x30 solid red photo and reads the pixel at (5, 5) after each
 * button, with native graphics so the ColorMatrix really runs. shownPixel reads the displayed
 * bitmap. donePixel presses Done, checks that the editor is started with a temp-folder file, and
 * decodes that JPEG. Since every pixel starts the same colour, one pixel stands for the whole
 * image. The filters screen is built from the intent the editor's filter button starts, so the
 * "imageUri" handover is tested too.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Photos.class)
public class FiltersTest {
	private FiltersActivity filters;

	private int shownPixel() {
		ImageView view = filters.findViewById(R.id.filtersImageView);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
	}

	/**
	 * Done, then the pixel of the photo that the editor is given.
	 */
	private int donePixel() {
		filters.findViewById(R.id.filtersDone).performClick();
		Intent editor = shadowOf(filters).getNextStartedActivity();
		assertEquals(EffectsApplicationPage.class.getName(), editor.getComponent().getClassName());
		File file = new File(Uri.parse(editor.getStringExtra("imageUri")).getPath());
		assertEquals("girlfriendphotoeditor_temp_files", file.getParentFile().getName());
		return BitmapFactory.decodeFile(file.getPath()).getPixel(5, 5);
	}

	/**
	 * Each channel must be within error of the expected value. The tests use 0 or 1 for the
	 * filter's rounding and 8 for JPEG loss.
	 */
	private static void assertColor(int red, int green, int blue, int color, int error) {
		assertEquals(red, Color.red(color), error);
		assertEquals(green, Color.green(color), error);
		assertEquals(blue, Color.blue(color), error);
	}

	@Test
	public void filtersChangeThePhotoAndDoneHandsItToTheEditor() throws Exception {
		File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
		Uri photo = Photos.write(photoFile, 40, 30, Color.RED, Bitmap.CompressFormat.PNG);
		EffectsApplicationPage editor = Robolectric.buildActivity(EffectsApplicationPage.class,
				new Intent().putExtra("imageUri", photo.toString())).setup().get();
		editor.findViewById(R.id.effectonphoto).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(FiltersActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(photo.toString(), intent.getStringExtra("imageUri"));
		filters = Robolectric.buildActivity(FiltersActivity.class, intent).setup().get();
		// Before any button, the photo is shown exactly as decoded.
		assertColor(255, 0, 0, shownPixel(), 0);

		filters.findViewById(R.id.filterNegative).performClick();
		// The negative of (255, 0, 0) is (0, 255, 255).
		assertColor(0, 255, 255, shownPixel(), 1);
		filters.findViewById(R.id.filterSepia).performClick();
		int sepia = shownPixel();
		// Red > green > blue follows from the 1, 0.95 and 0.82 scales applied to a grey.
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));

		filters.findViewById(R.id.filterBlackWhite).performClick();
		int grey = shownPixel();
		// A grey pixel has equal channels, so each one is compared with its own red.
		assertColor(Color.red(grey), Color.red(grey), Color.red(grey), grey, 1);
		// Done saves what is shown, so the saved pixel is the same grey, allowing for JPEG loss.
		int saved = donePixel();
		assertColor(Color.red(grey), Color.red(grey), Color.red(grey), saved, 8);

		// After Original, Done saves plain red again, which shows that the filters never changed
		// the original.
		filters.findViewById(R.id.filterOriginal).performClick();
		assertColor(255, 0, 0, donePixel(), 8);
	}
}
