/*
 * Stand-in for Google Mobile Ads' reward (an ad service, not served here); the app reads nothing
 * of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
