/*
 * Inflates a layout without a parent, so the layout parameters on the XML root are not applied.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutInflaterUtils {

    public static View inflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
