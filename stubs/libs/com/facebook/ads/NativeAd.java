// 替身：广告服务不在本项目里重建；每次加载都在主线程回报“无填充”(AdError.NO_FILL)。按本项目的调用写成。
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener mAdListener;

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd() {
        AdError.noFill(this, mAdListener);
    }

    public void unregisterView() {
    }

    /**
     * Empty; the SDK registers these views for clicks and impressions.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /**
     * Empty; the SDK downloads the image into imageView.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
