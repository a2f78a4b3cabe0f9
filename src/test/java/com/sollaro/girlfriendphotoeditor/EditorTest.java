/*
 * Robolectric tests of the photo flow: home to chooser to editor, plus the editor's save, share
 * and filter paths, with native graphics so bitmaps hold real pixels. Photos replaces MediaStore's
 * bitmap loading so the screens decode files the tests write, and Photos.Scanner answers the
 * camera's scan. Each step takes the next started intent from the previous activity's shadow and
 * builds the target activity from it, so the extras travel exactly as on a device.
 */
package com.sollaro.girlfriendphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Photos.class, Photos.Scanner.class})
public class EditorTest {

	private MainActivity startChooser() {
		// The chooser is built from the intent that the home screen's editor button started.
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		home.findViewById(R.id.gfeditor).performClick();
		return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	// First asserts that the next started intent targets the editor, then builds the editor from
	// that intent so "imageUri" and "scale" reach its onCreate.
	private static EffectsApplicationPage openEditor(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(EffectsApplicationPage.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EffectsApplicationPage.class, intent).setup().get();
	}

	// The cast assumes the editor shows its photo as a BitmapDrawable.
	private static Bitmap shownPhoto(EffectsApplicationPage editor) {
		ImageView view = editor.findViewById(R.id.effectsApplicationMainImageView);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void galleryPhotoOpensInEditorAndBackReturnsToChooser() throws Exception {
		MainActivity chooser = startChooser();
		chooser.findViewById(R.id.galleryButton).performClick();
		IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals("image/*", pick.intent.getType());

		// The gallery result carries a 120x80 PNG, so onActivityResult takes the PICK_IMAGE branch
		// and the editor shows it unscaled at 120x80.
		Uri photo = Photos.write(new File(chooser.getCacheDir(), "picked.png"), 120, 80, Color.RED, Bitmap.CompressFormat.PNG);
		shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
		EffectsApplicationPage editor = openEditor(chooser);
		assertEquals(120, shownPhoto(editor).getWidth());
		assertEquals(80, shownPhoto(editor).getHeight());

		// Back from the editor starts the chooser again. nextStarted takes that intent off the
		// queue.
		editor.onBackPressed();
		assertEquals(MainActivity.class.getName(), HomeTest.nextStarted(editor));
	}

	@Test
	public void cameraPhotoOpensInEditorHalved() throws Exception {
		MainActivity chooser = startChooser();
		chooser.findViewById(R.id.cameraButton).performClick();
		IntentForResult shot = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The test writes a 400x300 JPEG to the file the camera was told to use, then returns
		// RESULT_OK with no data, just as the camera would. The "scale" extra makes the editor
		// show it at 200x150.
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(output.getPath());
		assertEquals("girlfriendphotoeditor_temp_files", file.getParentFile().getName());

		Photos.write(file, 400, 300, Color.BLUE, Bitmap.CompressFormat.JPEG);
		shadowOf(chooser).receiveResult(shot.intent, Activity.RESULT_OK, null);
		EffectsApplicationPage editor = openEditor(chooser);
		assertEquals(200, shownPhoto(editor).getWidth());
		assertEquals(150, shownPhoto(editor).getHeight());
	}

	@Test
	public void cancelledPickOrShotStartsNothing() {
		MainActivity chooser = startChooser();
		for (int button : new int[]{R.id.galleryButton, R.id.cameraButton}) {
			chooser.findViewById(button).performClick();
			IntentForResult request = shadowOf(chooser).getNextStartedActivityForResult();
			// Starting for a result also records the request as a started activity. Clearing that
			// record means the null check only sees what the cancelled result starts.
			shadowOf(chooser).clearNextStartedActivities();
			shadowOf(chooser).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
			assertNull(shadowOf(chooser).getNextStartedActivity());
		}
	}

	@Test
	public void unreadablePhotoClosesEditorAndFiltersWithMessage() {
		// A file Uri to a file that was never written, so reading it throws. Both screens must
		// finish with the same toast, and the toast record is reset between them so each screen's
		// message is checked on its own.
		Uri gone = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.png"));
		for (Class<? extends Activity> screen : Arrays.asList(EffectsApplicationPage.class, FiltersActivity.class)) {
			Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("imageUri", gone.toString())).setup().get();
			assertTrue(activity.isFinishing());
			assertEquals("Could not open the photo", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	private EffectsApplicationPage editorWithSticker() throws Exception {
		// A 200x200 red PNG opened in the editor, with one image sticker added through
		// selectSticker(1).
		Uri photo = Photos.write(new File(Environment.getExternalStorageDirectory(), "red.png"), 200, 200, Color.RED, Bitmap.CompressFormat.PNG);
		EffectsApplicationPage editor = Robolectric.buildActivity(EffectsApplicationPage.class,
				new Intent().putExtra("imageUri", photo.toString())).setup().get();
		editor.selectSticker(1);
		return editor;
	}

	// Checks that the capture was taken with the controls hidden, has the frame's exact size, and
	// is near-pure red at its centre.
	private static void assertCapture(View frame, File file, StickerView sticker) {
		assertEquals(View.INVISIBLE, sticker.delete.getVisibility());
		Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
		assertEquals(frame.getWidth(), jpeg.getWidth());
		assertEquals(frame.getHeight(), jpeg.getHeight());
		int centre = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		// These thresholds leave room for JPEG loss around (255, 0, 0).
		assertTrue(Color.red(centre) > 240 && Color.green(centre) < 16 && Color.blue(centre) < 16);
		// Where the delete control was, the capture shows no control.
		int corner = jpeg.getPixel(sticker.delete.getWidth() / 2, sticker.delete.getHeight() / 2);
		// The corner sample is taken at half the delete control's width and height in the JPEG's
		// own coordinates.
		assertTrue(Color.red(corner) < 64);
	}

	@Test
	public void saveWritesComposedPictureToAppFolder() throws Exception {
		EffectsApplicationPage editor = editorWithSticker();
		editor.findViewById(R.id.savebtn).performClick();

		// Save must leave exactly one JPEG, named girlfriendphoto followed by digits, in the app
		// folder. That path must also be passed to the media scanner and named in the toast.
		File folder = new File(Environment.getExternalStorageDirectory(), "Girlfriend Photo Editor");
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("girlfriendphoto\\d+\\.jpg"));
		// The sticker is the first child of the editor's canvas field.
		assertCapture(editor.findViewById(R.id.effectsApplicationImageLayout), saved[0], (StickerView) editor.canvas.getChildAt(0));
		assertEquals(saved[0].getPath(), ShadowMediaScannerConnection.getSavedPaths().iterator().next());
		assertEquals("File saved to " + Environment.getExternalStorageDirectory() + "/Girlfriend Photo Editor",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsComposedPictureThroughChooser() throws Exception {
		EffectsApplicationPage editor = editorWithSticker();
		editor.findViewById(R.id.sharebtn).performClick();

		// Share wraps an ACTION_SEND for image/jpeg in a chooser titled "Share Image", and its
		// stream Uri points into the temp folder.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("girlfriendphotoeditor_temp_files", file.getParentFile().getName());
		assertCapture(editor.findViewById(R.id.effectsApplicationImageLayout), file, (StickerView) editor.canvas.getChildAt(0));
	}

	@Test
	public void saveShareFiltersAndCameraReportUnwritableStorage() throws Exception {
		EffectsApplicationPage editor = editorWithSticker();
		// Plain files where the folders belong make every write to them fail.
		new File(Environment.getExternalStorageDirectory(), "Girlfriend Photo Editor").createNewFile();
		new File(Environment.getExternalStorageDirectory(), "girlfriendphotoeditor_temp_files").createNewFile();

		// Each failure shows its own toast, and a failed share starts no chooser.
		editor.findViewById(R.id.savebtn).performClick();
		assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.sharebtn).performClick();
		assertEquals("Could not share the photo", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		editor.findViewById(R.id.effectonphoto).performClick();
		// The filters screen is built from the intent the editor's filter button started. Its Done
		// hits the same blocked temp folder.
		FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		filters.findViewById(R.id.filtersDone).performClick();
		assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
		// The toast record is reset so that the camera's message is read on its own. A fresh
		// chooser cannot create its temp file either.
		ShadowToast.reset();
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.cameraButton).performClick();
		assertEquals("Could not start the camera", ShadowToast.getTextOfLatestToast());
	}
}
