// 替身：广告服务不在本项目里重建；每次加载都在主线程回报“无填充”(AdError.NO_FILL)。按本项目的调用写成。
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener mAdListener;

    /**
     * Ignores both arguments.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdError.noFill(this, mAdListener);
    }

    /** 没有已加载的广告，不显示 */
    public boolean show() {
        return false;
    }

    public void destroy() {
        mAdListener = null;
    }
}
