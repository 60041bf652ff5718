/*
 * Collects device facts when constructed: maker, model and SDK level come from Build, language
 * from the configuration, and the MAC address and IMEI are each read in their own try block. A
 * failure in one of those reads is logged and leaves only that field null.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息；读不到的项（无权限等）保持 null
 */
public class MachineInfoUtil {
    public String macAddress;
    public String IMEI;
    public String MANUFACTURER = Build.MANUFACTURER;
    public String MODEL = Build.MODEL;
    public String SDK_VERSION_STR = String.valueOf(Build.VERSION.SDK_INT);
    public String language;

    private MachineInfoUtil(Context context) {
        language = context.getResources().getConfiguration().locale.getLanguage();
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            macAddress = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        try {
            IMEI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 每次重新读取，语言等随系统设置变化
     */
    public static MachineInfoUtil getInstance(Context context) {
        return new MachineInfoUtil(context);
    }

    public static String getVersionCode(Context context) {
        try {
            // Flag 0 asks only for basic package info, which is enough for versionCode; any lookup
            // failure yields an empty string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
