// 替身：广告服务不在本项目里重建；每次加载都在主线程回报“无填充”(AdError.NO_FILL)。按本项目的调用写成。
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener mAdListener;

    /**
     * Ignores placementId and adSize and always stays hidden.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdError.noFill(this, mAdListener);
    }

    public void destroy() {
        mAdListener = null;
    }
}
