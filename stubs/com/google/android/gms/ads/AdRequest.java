// Stand-in for the ad network's AdRequest (not the real SDK): only what GoogleAd calls. It holds
// nothing, since the stand-in InterstitialAd never asks a server for an ad.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
