// Stand-in for Google Mobile Ads, which is not served here: the stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
