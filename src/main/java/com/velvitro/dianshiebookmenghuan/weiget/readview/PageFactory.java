/*
 * Turns a cached chapter into pages and draws them. load reads the file as UTF-8 and may convert
 * it to traditional characters. paginate wraps each paragraph to the view width, groups the lines
 * into pages and gives each page a byte range, and draw renders one page. width, height, fontSize
 * and the colours are set from outside and must be current before paginate; draw reuses the text
 * size that paginate last set on textPaint.
 */
package com.velvitro.dianshiebookmenghuan.weiget.readview;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.utils.ScreenUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页工厂：读取章节文件（UTF-8），按视图大小与字号分页，并画出一页。
 * 页的 start/end 是该页在章节文本中的起止字节位置（UTF-8，各页首尾相接，第一页从 0 开始，末页止于文末），
 * 阅读进度和书签都记这两个值。
 */
class PageFactory {

    /**
     * One laid-out page: number counts from 1, and total is filled in only after the whole chapter
     * has been split.
     */
    static class Page {
        int chapter, number, total, start, end;
        String title;
        List<String> lines = new ArrayList<>();
    }

    /**
     * Two ideographic spaces go in front of each paragraph's first line, and their measured width
     * is taken off that line's room.
     */
    private static final String INDENT = "\u3000\u3000";
    final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int margin = ScreenUtils.dpToPxInt(16), infoSize = ScreenUtils.dpToPxInt(12);
    int width, height, fontSize, contentColor, titleColor, bgColor, battery;
    String time = "";

    PageFactory() {
        infoPaint.setTextSize(infoSize);
    }

    /**
     * 读取并分页；章节文件不在磁盘上时返回 null。simpleComplex 为 1 时转成繁体
     */
    List<Page> load(String bookId, int chapter, String title) {
        // A missing cache file gives null, and so does a read failure below, so callers must
        // handle null.
        File file = CacheManager.getInstance().getChapterFile(bookId, chapter);
        if (file == null) {
            return null;
        }
        String text;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            text = new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
        // Conversion happens before paginate, so page byte offsets are counted over the converted
        // text.
        if (SharedPreferencesUtil.getInstance().getInt("simpleComplex", 0) == 1) {
            text = ZhConverterUtil.toTraditional(text);
            title = ZhConverterUtil.toTraditional(title);
        }
        return paginate(text, chapter, title);
    }

    List<Page> paginate(String text, int chapter, String title) {
        textPaint.setTextSize(fontSize);
        int lineSpace = fontSize / 2;
        // Each line takes fontSize plus half of it. The title and footer take four info heights,
        // and one spacing is added back because the last line needs none. With height 800, margin
        // 32, infoSize 24 and fontSize 40: (800-64-96+20)/60 = 11 lines, and never fewer than 1.
        int perPage = Math.max(1, (height - 2 * margin - 4 * infoSize + lineSpace) / (fontSize + lineSpace));
        float maxWidth = width - 2 * margin;
        List<String> lines = new ArrayList<>();
        List<int[]> ranges = new ArrayList<>();
        float indent = textPaint.measureText(INDENT);
        int ps = 0;
        while (ps < text.length()) {
            int pe = text.indexOf('\n', ps);
            if (pe < 0) {
                pe = text.length();
            }
            int i = ps, end = pe;
            // Whitespace is trimmed from both ends of each paragraph, including carriage returns
            // and full-width spaces, so a blank paragraph gives no line and INDENT is not doubled.
            while (i < end && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            while (end > i && Character.isWhitespace(text.charAt(end - 1))) {
                end--;
            }
            for (boolean first = true; i < end; first = false) {
                // breakText gives how many chars fit in the width. Forcing at least 1 keeps a char
                // wider than the line from looping forever, and end - i caps the count at the
                // paragraph's end.
                int n = Math.max(1, Math.min(end - i, textPaint.breakText(text, i, end, true, maxWidth - (first ? indent : 0), null)));
                lines.add((first ? INDENT : "") + text.substring(i, i + n));
                ranges.add(new int[]{i, i + n});
                i += n;
            }
            ps = pe + 1;
        }
        List<Page> pages = new ArrayList<>();
        int charPos = 0, bytePos = 0;
        // The l == 0 test makes an empty chapter still give one page, with no lines and start 0.
        for (int l = 0; l == 0 || l < lines.size(); l += perPage) {
            Page page = new Page();
            page.chapter = chapter;
            page.title = title;
            page.number = pages.size() + 1;
            int last = Math.min(lines.size(), l + perPage);
            if (last > l) {
                page.start = bytePos;
                // Counting from charPos, the end of the previous page's last line, puts the
                // whitespace and newlines skipped before a page's first line into that page, so
                // each start equals the previous end.
                bytePos += utf8Length(text, charPos, ranges.get(last - 1)[1]);
                page.end = bytePos;
                charPos = ranges.get(last - 1)[1];
                page.lines.addAll(lines.subList(l, last));
            }
            pages.add(page);
        }
        for (Page page : pages) {
            page.total = pages.size();
        }
        // The last page always ends at the text's full byte length, which also covers trailing
        // whitespace after the last line.
        pages.get(pages.size() - 1).end = utf8Length(text, 0, text.length());
        return pages;
    }

    /**
     * Counts UTF-8 bytes per Java char. Each half of a surrogate pair counts 2, so a supplementary
     * character counts 4; "a中" gives 1 + 3 = 4.
     */
    private static int utf8Length(String s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            char c = s.charAt(i);
            n += c < 0x80 ? 1 : c < 0x800 ? 2 : Character.isSurrogate(c) ? 2 : 3;
        }
        return n;
    }

    /**
     * 背景、章节标题、正文、电量（收到的是已用电量）、时间和页码
     */
    void draw(Canvas canvas, Page page) {
        canvas.drawColor(bgColor);
        infoPaint.setColor(titleColor);
        // The style is reset to FILL because the end of draw leaves infoPaint in STROKE for the
        // battery outline.
        infoPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(page.title, margin, margin + infoSize, infoPaint);
        textPaint.setColor(contentColor);
        // Body baselines start below the title row. Each line moves down fontSize, then half of it
        // as spacing, which matches the per-line height paginate assumes.
        float y = margin + 2 * infoSize;
        for (String line : page.lines) {
            y += fontSize;
            canvas.drawText(line, margin, y, textPaint);
            y += fontSize / 2;
        }
        float bottom = height - margin;
        String number = page.number + "/" + page.total;
        canvas.drawText(number, width - margin - infoPaint.measureText(number), bottom, infoPaint);
        canvas.drawText(time, margin + 2.5f * infoSize, bottom, infoPaint);
        float top = bottom - 0.8f * infoSize, right = margin + 1.8f * infoSize;
        // The fill is inset 2 px inside the outline, and its width is the remaining share: battery
        // 30 fills 70% of the inner width.
        canvas.drawRect(margin + 2, top + 2, margin + 2 + (right - margin - 4) * (100 - battery) / 100f, bottom - 2, infoPaint);
        infoPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(margin, top, right, bottom, infoPaint);
    }
}
