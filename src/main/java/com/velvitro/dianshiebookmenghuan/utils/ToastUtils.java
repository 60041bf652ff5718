/*
 * Shows short toasts from the AppUtils context; showSingleToast keeps the last toast in a static
 * field so the next call can cancel it before showing its own.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.widget.Toast;

public class ToastUtils {
    private static Toast sToast;

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 先取消上一个，同一时间只显示一个
     */
    public static void showSingleToast(String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
