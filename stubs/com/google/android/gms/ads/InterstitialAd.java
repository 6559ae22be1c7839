// Stand-in for the ad network's InterstitialAd (not the real SDK): only what GoogleAd calls. It
// uses no network and shows nothing; show() only consumes the ad that loadAd() marked as loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public void show() {
		loaded = false;
	}
}
