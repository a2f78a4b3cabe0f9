/*
 * Tests for the home screen, its exit dialog, and the formula list and pages, run under
 * Robolectric without native graphics because no pixels are read. nextStarted is shared with
 * EditorTest: it takes the next started intent off an activity's shadow queue and returns its
 * class name, so each call consumes one intent, and the order of calls must match the order of
 * starts.
 */
package com.sollaro.girlfriendphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private FirstActivity startApp() {
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so this also checks that FirstActivity is the
		// app's launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
	}

	@Test
	public void homeButtonsOpenFormulaListAndPhotoChooser() {
		FirstActivity home = startApp();
		assertTrue(home.findViewById(R.id.gf).isShown());
		assertTrue(home.findViewById(R.id.gfeditor).isShown());
		// Both ad views must be on screen along with the two buttons.
		assertTrue(home.findViewById(R.id.AdViewTop).isShown() && home.findViewById(R.id.AdViewBottom).isShown());

		// Each click's intent is consumed right after it, so the second check sees only the second
		// start.
		home.findViewById(R.id.gf).performClick();
		assertEquals(ObjectList.class.getName(), nextStarted(home));
		home.findViewById(R.id.gfeditor).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(home));
	}

	@Test
	public void backShowsExitDialogThatRatesOrExits() {
		FirstActivity home = startApp();
		home.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog runs its button clicks through a handler message, so the main looper is
		// idled before the result is checked. The positive button opens this package's store page
		// with ACTION_VIEW.
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=com.sollaro.girlfriendphotoeditor"), rate.getData());

		home.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void formulaRowOpensItsPageAndBackGoesHome() throws Exception {
		ObjectList list = Robolectric.buildActivity(ObjectList.class).setup().get();
		ListView lv = list.findViewById(R.id.lv);
		// The list has 30 rows, and the first row is labelled "Formula 1".
		assertEquals(30, lv.getAdapter().getCount());
		assertEquals("Formula 1", lv.getAdapter().getItem(0));

		// Row 2 sends position 2 to the formula page.
		shadowOf(lv).performItemClick(2);
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(WebView.class.getName(), page.getComponent().getClassName());
		assertEquals(2, page.getIntExtra("position", -1));

		WebView formula = Robolectric.buildActivity(WebView.class, page).setup().get();
		android.webkit.WebView view = formula.findViewById(R.id.formulaWebView);
		assertEquals("file:///android_asset/formula3.html", shadowOf(view).getLastLoadedUrl());
		// Reading the whole asset with the \A delimiter checks that formula3.html exists and
		// carries the matching heading.
		InputStream asset = formula.getAssets().open("formula3.html");
		assertTrue(new Scanner(asset).useDelimiter("\\A").next().contains("<h1>Formula 3</h1>"));

		// Back from the list starts FirstActivity rather than just closing.
		list.onBackPressed();
		assertEquals(FirstActivity.class.getName(), nextStarted(list));
	}
}
