/*
 * Checks whether the configured locale's language code is exactly "zh", which covers every Chinese
 * region.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * 系统语言是否为中文
     */
    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
