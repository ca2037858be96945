// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which this build can't fetch; ad services
// are not rebuilt here. It fetches and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
