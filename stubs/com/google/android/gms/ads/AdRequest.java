// Stand-in for the Google Mobile Ads SDK's AdRequest, which this build can't fetch; ad services
// are not rebuilt here. It carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
