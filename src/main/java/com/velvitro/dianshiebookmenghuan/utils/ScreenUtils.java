/*
 * Converts between dp and px with the display density, reads the status bar height, and reads or
 * writes the system brightness mode and level. Writes made with an Activity also set its window
 * brightness, so the change shows at once.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕尺寸换算与系统亮度（Settings.System，0~255；界面用 0~100）
 */
public class ScreenUtils {

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 px,
        // and adding 0.5 gives 5.
        return (int) (dp * AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDpInt(float px) {
        return (int) (px / AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; an id of 0 means it is absent, and the height is
        // then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isAutoBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static void startAutoBrightness(Context context) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // BRIGHTNESS_OVERRIDE_NONE drops any window-level brightness so the automatic system level
        // takes effect.
        setWindowBrightness(context, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    public static void stopAutoBrightness(Context context) {
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 系统亮度 0~255
     */
    public static int getScreenBrightnessInt255() {
        // Falls back to 128 when the setting cannot be read.
        return Settings.System.getInt(AppUtils.getAppContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    /**
     * 系统亮度 0~100
     */
    public static int getScreenBrightness() {
        // A level of 128 maps to 128 * 100 / 255 = 50.2, which rounds to 50; dividing by 255f
        // keeps the fraction until rounding.
        return Math.round(getScreenBrightnessInt255() * 100 / 255f);
    }

    public static void saveScreenBrightnessInt100(int brightness, Context context) {
        // A value of 50 maps to 127.5 and rounds to 128, which reads back as 50, so values on the
        // 100 scale survive the round trip.
        saveScreenBrightnessInt255(Math.round(brightness * 255 / 100f), context);
    }

    /**
     * 写入系统亮度（限制在 0~255），是 Activity 时同时作用于当前窗口
     */
    public static void saveScreenBrightnessInt255(int brightness, Context context) {
        brightness = Math.max(0, Math.min(255, brightness));
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // The window gets the same level as a fraction from 0 to 1; for example, 255 gives 1.0.
        setWindowBrightness(context, brightness / 255f);
    }

    private static void setWindowBrightness(Context context, float value) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.screenBrightness = value;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * 没有 WRITE_SETTINGS 授权时系统会拒绝写入，此时只记日志
     */
    private static void putSystemInt(Context context, String name, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (SecurityException e) {
            LogUtils.e(e.toString());
        }
    }
}
