// 替身：广告服务不在本项目里重建；每次加载都在主线程回报“无填充”(AdError.NO_FILL)。按本项目的调用写成。
package com.facebook.ads;

/**
 * Declares no methods here; the Audience Network SDK's Ad declares loadAd and destroy.
 */
public interface Ad {
}
