/*
 * Robolectric tests for stickers on the editor's canvas: adding image stickers from the thumbnail
 * dialog up to the cap, adding text stickers from the text dialog, and moving, resizing, hiding
 * and deleting one sticker. Each test starts a fresh editor with a fixed file Uri and inspects the
 * canvas's children. touch dispatches a synthetic event at the given view coordinates. resId reads
 * which drawable resource an ImageView's drawable was created from.
 */
package com.sollaro.girlfriendphotoeditor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
	private EffectsApplicationPage editor;
	private FrameLayout canvas;

	@Before
	public void startEditor() {
		Intent intent = new Intent().putExtra("imageUri", "file:///photo.jpg");
		editor = Robolectric.buildActivity(EffectsApplicationPage.class, intent).setup().get();
		canvas = editor.findViewById(R.id.canvasView);
	}

	private static void touch(View view, int action, float x, float y) {
		// Going through dispatchTouchEvent means the view's touch listener and onTouchEvent run
		// just as they would for real input.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static int resId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private int count(Class<?> type) {
		int n = 0;
		for (int i = 0; i < canvas.getChildCount(); i++) {
			if (type.isInstance(canvas.getChildAt(i))) n++;
		}
		return n;
	}

	@Test
	public void thumbnailAddsItsStickerUpToTwenty() {
		editor.findViewById(R.id.effectbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.EffectDialogGridView);
		// The dialog offers 18 thumbnails. Grid position 4 shows thumb_obj_5, and picking it adds
		// obj_5, so positions are zero-based while the resource numbers start at 1.
		assertEquals(18, grid.getAdapter().getCount());
		assertEquals(R.drawable.thumb_obj_5, resId((ImageView) grid.getAdapter().getView(4, null, grid)));

		// Picking a thumbnail closes the dialog and adds one sticker whose controls are showing.
		grid.performItemClick(null, 4, 4);
		assertFalse(dialog.isShowing());
		StickerImageView sticker = (StickerImageView) canvas.getChildAt(0);
		assertEquals(R.drawable.obj_5, resId((ImageView) sticker.content));
		assertEquals(View.VISIBLE, sticker.border.getVisibility());

		// Nineteen more stickers make twenty. A twenty-first is refused with the toast, and the
		// count stays at 20.
		for (int i = 0; i < 19; i++) editor.selectSticker(18);
		assertEquals(20, count(StickerImageView.class));
		editor.selectSticker(1);
		assertEquals(20, count(StickerImageView.class));
		assertEquals("Maximum number of stickers reached", ShadowToast.getTextOfLatestToast());
	}

	private Dialog textDialog(String text) {
		editor.findViewById(R.id.textbtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.textInputEditText)).setText(text);
		return dialog;
	}

	@Test
	public void textDialogAddsTextInPickedColour() {
		// "Hi" keeps the default colour, colorPrimary, while "Yo" takes the colour 0xFF0000FF from
		// the button with that id.
		textDialog("Hi").findViewById(R.id.textInputDone).performClick();
		Dialog dialog = textDialog("Yo");
		dialog.findViewById(R.id.FF0000FF).performClick();
		dialog.findViewById(R.id.textInputDone).performClick();
		assertFalse(dialog.isShowing());
		textDialog("").findViewById(R.id.textInputDone).performClick();
		textDialog(" ").findViewById(R.id.textInputDone).performClick();
		textDialog("No").findViewById(R.id.textInputCancel).performClick();

		// Empty text, text that is only a space, and a cancelled dialog add nothing, which leaves
		// just the two stickers.
		assertEquals(2, canvas.getChildCount());
		TextView first = (TextView) ((StickerTextView) canvas.getChildAt(0)).content;
		TextView second = (TextView) ((StickerTextView) canvas.getChildAt(1)).content;
		assertEquals("Hi", first.getText().toString());
		assertEquals(editor.getResources().getColor(R.color.colorPrimary), first.getCurrentTextColor());
		assertEquals("Yo", second.getText().toString());
		assertEquals(0xFF0000FF, second.getCurrentTextColor());
	}

	@Test
	public void stickerMovesResizesHidesAndIsDeleted() {
		editor.selectSticker(1);
		StickerImageView sticker = (StickerImageView) canvas.getChildAt(0);
		// Idling the looper runs layout, so widths and heights are real before they are compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sticker.getWidth() <= canvas.getWidth() && sticker.getHeight() <= canvas.getHeight());
		int control = sticker.delete.getWidth();

		// The sticker starts at 0,0, so a down at 60,60 and a move to 110,90 leave it at 50,30.
		touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
		touch(sticker, MotionEvent.ACTION_MOVE, 110, 90);
		assertEquals(50f, sticker.getX(), 0f);
		assertEquals(30f, sticker.getY(), 0f);

		int width = sticker.getWidth();
		int height = sticker.getHeight();
		// A handle drag of 40,20 grows the sticker by exactly that much.
		touch(sticker.resize, MotionEvent.ACTION_DOWN, 0, 0);
		touch(sticker.resize, MotionEvent.ACTION_MOVE, 40, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(width + 40, sticker.getWidth());
		assertEquals(height + 20, sticker.getHeight());
		// The content is inset by half a control on each side, so it is one control narrower than
		// the sticker.
		assertEquals(width + 40 - control, sticker.content.getWidth());
		// A large inward drag is clamped to three controls.
		touch(sticker.resize, MotionEvent.ACTION_MOVE, -1000, -1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3 * control, sticker.getWidth());

		// Clicking the canvas hides all three controls, and a touch-down on the sticker brings
		// them back.
		canvas.performClick();
		assertEquals(View.INVISIBLE, sticker.border.getVisibility());
		assertEquals(View.INVISIBLE, sticker.delete.getVisibility());
		assertEquals(View.INVISIBLE, sticker.resize.getVisibility());
		touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
		assertEquals(View.VISIBLE, sticker.border.getVisibility());

		// Clicking the delete control removes the sticker from the canvas.
		sticker.delete.performClick();
		assertEquals(0, canvas.getChildCount());
	}
}
