/*
 * Formats the current time with the given SimpleDateFormat pattern in the default locale, for
 * example "HH:mm".
 */
package com.velvitro.dianshiebookmenghuan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {

    public static String getCurrentTimeString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
