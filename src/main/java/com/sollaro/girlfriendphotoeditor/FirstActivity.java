/*
 * Runs the app's full-screen start screen, which shows a banner ad at the top and bottom and two
 * buttons that open ObjectList and MainActivity. Pressing back shows a dialog instead of leaving:
 * one choice opens the app's store page, the other closes the app's activities. The two banners
 * follow the activity's lifecycle, pausing in onPause, resuming in onResume and being destroyed in
 * onDestroy.
 */
package com.sollaro.girlfriendphotoeditor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FirstActivity extends AppCompatActivity {

	AdView topAdView;
	ImageButton gf;

	AdView bottomAdView;
	ImageButton gfeditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_first);
		gf = findViewById(R.id.gf);
		gfeditor = findViewById(R.id.gfeditor);
		topAdView = findViewById(R.id.AdViewTop);
		bottomAdView  = findViewById(R.id.AdViewBottom);

		// One request is built and passed to both banners.
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		bottomAdView.loadAd(adRequest);
		topAdView.loadAd(adRequest);
		gf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FirstActivity.this,
						ObjectList.class);
				startActivity(intent);
			}
		});
		gfeditor.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FirstActivity.this,
								MainActivity.class);
						startActivity(intent);
					}
				});
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone never finishes this screen; only the
		// dialog's buttons act.
		showExitDialog();
	}

	/**
	 * Tells lint to skip its API-level check for this method.
	 */
	@SuppressLint("NewApi")
	private void showExitDialog() {

		new AlertDialog.Builder(this)
				.setTitle(
						R.string.app_name)
				.setMessage("Thank You! Rate Us If You Like Our App!")
				.setPositiveButton("Rate Us!", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The market URI is built from getPackageName, so it points to this app's
						// own store listing.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				}).setIcon(R.mipmap.ic_launcher).show();
	}

	private void exit() {
		// finishAffinity closes this activity and those below it in the task with the same
		// affinity, not just this screen.
		finishAffinity();
	}

	@Override
	public void onPause() {
		// Ad pause comes before super.onPause and resume after super.onResume, so the banners are
		// only active while the activity is.
		if (bottomAdView != null) {
			bottomAdView.pause();
		}
		if (topAdView != null) {
			topAdView.pause();
		}
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (bottomAdView != null) {
			bottomAdView.resume();
		}
		if (topAdView != null) {
			topAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		// Banners are destroyed before super.onDestroy, in the same order as onPause.
		if (bottomAdView != null) {
			bottomAdView.destroy();
		}
		if (topAdView != null) {
			topAdView.destroy();
		}
		super.onDestroy();
	}

}
