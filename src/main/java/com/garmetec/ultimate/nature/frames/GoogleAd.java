/*
 * Wraps one interstitial ad whose unit id comes from a string resource. The constructor starts the
 * first load. displayInterstitial shows the ad and then reloads it with the same shared request,
 * so a fresh ad is prepared for the next call.
 */
package com.garmetec.ultimate.nature.frames;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAd {
	private InterstitialAd interstitial;
	   AdRequest adRequest = new AdRequest.Builder().build();
	    public  GoogleAd(Context context) 
	    {
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
			interstitial.loadAd(adRequest);
		 }
	    
	    // Invoke displayInterstitial() when you are ready to display an interstitial.
	    public void loadInterstitial()
	    {
	    	interstitial.loadAd(adRequest);
	    }
	    public void displayInterstitial()
	    {
	    	interstitial.show();
	    	loadInterstitial();
	    }
}
