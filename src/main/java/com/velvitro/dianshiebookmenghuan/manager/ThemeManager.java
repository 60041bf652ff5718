/*
 * Maps a reader theme number to a colour resource and paints a view's background with it. The
 * theme list for the settings panel is built from the same COLORS table, leaving out its last
 * entry.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.velvitro.dianshiebookmenghuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读主题：0~5 白天背景（5 为深色背景，配夜间字色），6 为夜间
 */
public class ThemeManager {

    /**
     * The array index is the theme number. The last entry is the night theme, so COLORS.length - 1
     * is the count of daytime themes.
     */
    private static final int[] COLORS = {R.color.reader_theme_0, R.color.reader_theme_1, R.color.reader_theme_2,
            R.color.reader_theme_3, R.color.reader_theme_4, R.color.reader_theme_5, R.color.reader_theme_6};

    /**
     * 主题的背景色，超出范围时用主题 0
     */
    public static int getThemeColor(View view, int theme) {
        // Example: a theme of 9 or -1 falls back to index 0, while 6 picks the last (night)
        // colour.
        return ContextCompat.getColor(view.getContext(), COLORS[theme >= 0 && theme < COLORS.length ? theme : 0]);
    }

    public static void setReaderTheme(int theme, View view) {
        view.setBackgroundColor(getThemeColor(view, theme));
    }

    /**
     * 设置面板中可选的白天主题 0~5
     */
    public static List<ReadTheme> getReaderThemeData(int curTheme) {
        List<ReadTheme> list = new ArrayList<>();
        // Stops one short of the last index, so with seven colours the list holds themes 0 to 5
        // and never the night theme.
        for (int i = 0; i < COLORS.length - 1; i++) {
            ReadTheme theme = new ReadTheme();
            theme.theme = i;
            list.add(theme);
        }
        return list;
    }
}
