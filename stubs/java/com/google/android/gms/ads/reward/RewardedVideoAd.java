/*
 * Stand-in for Google Mobile Ads' rewarded video (an ad service, not served here). loadAd loads
 * at once; show() plays no video but tells the listener it opened, started, completed, rewarded
 * and closed, in that order. Once shown, it needs another loadAd.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.loaded = true;
        if (this.listener != null) {
            this.listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void show() {
        if (!this.loaded || this.listener == null) {
            return;
        }
        this.loaded = false;
        this.listener.onRewardedVideoAdOpened();
        this.listener.onRewardedVideoStarted();
        this.listener.onRewardedVideoCompleted();
        this.listener.onRewarded(new RewardItem() {
        });
        this.listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
    }
}
