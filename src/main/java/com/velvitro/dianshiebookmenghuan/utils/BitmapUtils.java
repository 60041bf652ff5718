/*
 * Picks a bitmap config from a drawable's opacity: only fully opaque drawables get RGB_565, which
 * has no alpha channel.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapUtils {

    /**
     * 不透明的 drawable 用 RGB_565，其余用 ARGB_8888
     */
    public static Bitmap.Config getBitmapConfig(Drawable drawable) {
        return drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }
}
