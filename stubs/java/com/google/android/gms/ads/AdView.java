/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not served here): an empty view
 * that remembers the last request and its lifecycle state, and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest lastRequest;
    private int loads;
    private String state = "resumed";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.lastRequest = request;
        this.loads++;
    }

    public AdRequest getLastRequest() {
        return this.lastRequest;
    }

    public int getLoadCount() {
        return this.loads;
    }

    public String getState() {
        return this.state;
    }

    public void pause() {
        this.state = "paused";
    }

    public void resume() {
        this.state = "resumed";
    }

    public void destroy() {
        this.state = "destroyed";
    }
}
