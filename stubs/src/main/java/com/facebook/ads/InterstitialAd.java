/*
 * Stand-in for the Audience Network SDK's interstitial ad, an ad service that cannot run here:
 * only the type, which the apps declare and never use.
 */
package com.facebook.ads;

public class InterstitialAd {
}
