/*
 * Shows a scrollable list of thirty labels under a title image, sizing both from the screen's
 * pixel size as fractions of a 480 by 800 layout. Tapping a row starts the WebView activity with
 * the row's index, then shows the interstitial ad and requests a new one. A single AdRequest,
 * built when the object is created, is reused for the banner and for every interstitial load. Back
 * returns to FirstActivity.
 */
package com.sollaro.girlfriendphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ObjectList extends AppCompatActivity implements AdapterView.OnItemClickListener   {

	AdView adView;
	private ImageView titleImage;
	private ListView lv;
	/**
	 * Only the row index is passed on, so the order of these labels is what the next screen sees.
	 */
	String[] data = {"Formula 1", "Formula 2","Formula 3", "Formula 4", "Formula 5","Formula 6", "Formula 7", "Formula 8","Formula 9", "Formula 10", "Formula 11","Formula 12", "Formula 13", "Formula 14", "Formula 15", "Formula 16", "Formula 17","Formula 18", "Formula 19", "Formula 20","Formula 21", "Formula 22", "Formula 23","Formula 24 ", "Formula 25", "Formula 26", "Formula 27","Formula 28", "Formula 29", "Formula 30 "};
	private ArrayAdapter adapter;
	/**
	 * Field initializer, so it is built before onCreate runs and shared by every loadAd call here.
	 */
	AdRequest adRequest = new AdRequest.Builder().build();
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_objectlsit);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		adView= findViewById(R.id.adView);
		adView.loadAd(adRequest);

		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdUnitId(this.getString(R.string.interstitial_ad));
		interstitialAd.loadAd(adRequest);

		titleImage = findViewById(R.id.tit);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// Multiplying by 480/480 keeps the full width, e.g. 1080 px stays 1080.
		int titleWidth = dm.widthPixels * 480 / 480;
		// Height is 66/800 of the screen, using integer division, e.g. 1920 px gives 158 px.
		int titleHeight = dm.heightPixels * 66 / 800;
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		titleImage.setLayoutParams(titleParams);

		// The list takes 373/480 of the width, e.g. 1080 px gives 839 px.
		int listWidth = width * 373 / 480;

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(listWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The 200 bottom margin is in raw pixels, not dp.
		listParams.setMargins(0, 0, 0, 200);
		// Places the list under the title image.
		listParams.addRule(RelativeLayout.BELOW,R.id.tit);

		lv = findViewById(R.id.lv);
		adapter = new ArrayAdapter<String>(this,R.layout.row,data);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setLayoutParams(listParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// With no import for WebView, the name refers to the class in this package.
		Intent i=new Intent(getApplicationContext(),WebView.class);
		// The index is zero-based, so "Formula 1" sends 0.
		i.putExtra("position", pos);
		startActivity(i);
		// The ad loaded earlier is shown before the next one is requested.
		interstitialAd.show();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void onBackPressed() {
		// Back brings FirstActivity to the front and clears this screen from above it, so the back
		// stack does not grow with each round trip.
		Intent i = new Intent(getApplicationContext(), FirstActivity.class);
		// SINGLE_TOP reuses the existing FirstActivity instead of creating a new one, so its
		// onCreate does not run again.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}

}
