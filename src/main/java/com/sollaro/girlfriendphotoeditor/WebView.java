/*
 * Shows one bundled formula page in the layout's platform WebView. This activity shares that
 * class's simple name, so the widget type is written fully qualified.
 */
package com.sollaro.girlfriendphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

/**
 * Formula page, started by ObjectList with the tapped row's zero-based "position". It shows the
 * asset page formula<position + 1>.html.
 */
public class WebView extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_web);
		android.webkit.WebView formulaWebView = findViewById(R.id.formulaWebView);
		// A missing extra reads as 0 and loads formula1.html. The third row, position 2, loads
		// formula3.html.
		int position = getIntent().getIntExtra("position", 0);
		formulaWebView.loadUrl("file:///android_asset/formula" + (position + 1) + ".html");
	}
}
