// 小型替代品：jaydenxiao common 的时间工具，只含本项目调用到的友好时间，按本项目的调用写成。
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";

    /** 把 "yyyy-MM-dd HH:mm:ss" 的时间写成 刚刚 / n分钟前 / n小时前 / n天前，更早的写日期；解析不了原样返回 */
    public static String getfriendlyTime(Context context, String time) {
        Date date;
        try {
            date = new SimpleDateFormat(dateFormatYMDHMS, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat(dateFormatYMD, Locale.CHINA).format(date);
    }
}
