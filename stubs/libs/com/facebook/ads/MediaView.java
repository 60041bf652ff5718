// 替身：广告服务不在本项目里重建；每次加载都在主线程回报“无填充”(AdError.NO_FILL)。按本项目的调用写成。
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Empty, unlike the SDK, which shows the ad's media.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
