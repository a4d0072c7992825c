/*
 * Shows and loads the banner ad with id adView, found either in an activity's own layout or inside
 * a given view. Both overloads return early on a null argument or when UtilFunction.isOnline
 * reports no connection, leaving the banner's visibility untouched. Otherwise they make it visible
 * and load a request with an empty AdMob extras bundle.
 */
package com.jalnotia.americanenglishvocab.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnotia.americanenglishvocab.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import eaglecs.lib.common.UtilFunction;

public class AdsUtil {

	public static void addAdMod(Activity act) {
		if (act == null)
			return;

		if (!UtilFunction.isOnline(act))
			return;

		// The layout must contain R.id.adView; if it does not, adView is null and the next line
		// throws.
		AdView adView = act.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);

			Bundle extras = new Bundle();

			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

			adView.loadAd(adRequest);

	}

	public static void addAdMod(Activity act, View view) {
		if (act == null)
			return;
		if (view == null)
			return;

		if (!UtilFunction.isOnline(act))
			return;

		AdView adView = view.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);

			Bundle extras = new Bundle();

			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

			adView.loadAd(adRequest);

	}

}
