/*
 * Converts dp to whole pixels using the screen density, rounding up; at density 1.5, 3 dp gives
 * 4.5, which rounds up to 5.
 */
package com.velvitro.dianshiebookmenghuan.filechoise;

import com.velvitro.dianshiebookmenghuan.utils.AppUtils;

public class AndroidUtilities {

    public static int dp(float value) {
        return (int) Math.ceil(AppUtils.getAppContext().getResources().getDisplayMetrics().density * value);
    }
}
