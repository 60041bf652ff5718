/*
 * Shows a toast with the given text and duration, using the context from AppUtils.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.widget.Toast;

public class ToastUitl {

    public static void show(CharSequence text, int duration) {
        Toast.makeText(AppUtils.getAppContext(), text, duration).show();
    }
}
