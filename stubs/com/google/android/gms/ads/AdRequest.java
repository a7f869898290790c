package com.google.android.gms.ads;

/**
 * Stand-in for an ad request, which no registry serves. It carries nothing, since the stand-in
 * AdView loads no ad.
 */
public class AdRequest {

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
