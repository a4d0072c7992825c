/* Stand-in for Google Mobile Ads (plain stand-in, no network): the AdMob adapter class used as a key. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
