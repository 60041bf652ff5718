/*
 * Turns chapter files into pages through PageFactory, shows one page at a time and animates page
 * turns. init or a change of size opens the saved position, turn moves within the loaded chapter
 * or loads the next or previous one, and show saves every displayed page and reports it to the
 * listener. pos is the position to open, cur and pages are the shown page and its chapter, and
 * from, forward and progress describe a running turn.
 */
package com.velvitro.dianshiebookmenghuan.weiget.readview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.manager.ThemeManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 阅读视图：从 CacheManager 的章节文件读取、分页并绘制；点击左三分之一上一页，右三分之一下一页，
 * 中间交给 onCenterClick。翻过章节首尾时载入相邻章节（不在磁盘上时回报 onLoadChapterFailure）。
 * 每次换页都把位置 {章节, 页首字节, 页尾字节} 存入 SettingManager，init 时从那里继续。
 */
public abstract class BaseReadView extends View {

    /**
     * init 之后为 true；初次打开的章节不在磁盘上时变回 false，以便章节取到后再 init
     */
    public boolean isPrepared;
    protected final PageFactory factory = new PageFactory();
    private final String bookId;
    private final List<BookDetailBean.Chapters> chapterList;
    private final OnReadStateChangeListener listener;
    private List<PageFactory.Page> pages;
    private PageFactory.Page cur, from;
    /**
     * Position to open, as {chapter, start byte, end byte}; chapters are 1-based, and the default
     * opens chapter 1 at its start.
     */
    private int[] pos = {1, 0, 0};
    /** open 在视图还没有尺寸时被调用过，等 onSizeChanged 再打开 */
    private boolean pending;
    private boolean forward;
    /** 往回翻进一个不在磁盘上的章节时记下它，取到后 jumpToChapter 打开它的最后一页 */
    private int backTo;
    /**
     * progress runs from 0 to 1 during a turn; downX is where the current touch went down.
     */
    private float progress, downX;
    private ValueAnimator animator;
    private final Paint shadowPaint = new Paint();

    public BaseReadView(Context context, String bookId, List<BookDetailBean.Chapters> chapterList, OnReadStateChangeListener listener) {
        super(context);
        this.bookId = bookId;
        this.chapterList = chapterList;
        this.listener = listener;
        factory.fontSize = SettingManager.getInstance().getReadFontSize();
        int theme = SettingManager.getInstance().getReadTheme();
        // Theme 5 counts as dark even in day mode, so it gets the night text colours.
        boolean dark = isNight() || theme == 5;
        setTextColor(ContextCompat.getColor(context, dark ? R.color.chapter_content_night : R.color.chapter_content_day),
                ContextCompat.getColor(context, dark ? R.color.chapter_title_night : R.color.chapter_title_day));
        setTheme(theme);
        factory.time = new SimpleDateFormat("HH:mm").format(new Date());
    }

    private static boolean isNight() {
        return SharedPreferencesUtil.getInstance().getBoolean("isNight", false);
    }

    public void setPrepared(boolean prepared) {
        isPrepared = prepared;
    }

    /**
     * 在保存的阅读位置打开
     */
    public void init(int theme) {
        setTheme(theme);
        pos = SettingManager.getInstance().getReadProgress(bookId);
        isPrepared = true;
        open(true);
    }

    public void jumpToChapter(int chapter) {
        // A start of Integer.MAX_VALUE makes open pick the last page, since every page start is
        // below it; any other chapter opens at its first page.
        pos = new int[]{chapter, chapter == backTo ? Integer.MAX_VALUE : 0, 0};
        // Reset so a later jump to the same chapter does not land on its last page again.
        backTo = 0;
        open(false);
    }

    public void setPosition(int[] position) {
        pos = position.clone();
        open(false);
    }

    /**
     * 白天主题 0~5 会被保存；夜间模式下总是画夜间背景（6）
     */
    public void setTheme(int theme) {
        if (theme >= 0 && theme < 6) {
            SettingManager.getInstance().saveReadTheme(theme);
        }
        factory.bgColor = ThemeManager.getThemeColor(this, isNight() ? 6 : theme);
        invalidate();
    }

    public void setTextColor(int contentColor, int titleColor) {
        factory.contentColor = contentColor;
        factory.titleColor = titleColor;
        invalidate();
    }

    public void setFontSize(int px) {
        SettingManager.getInstance().saveFontSize(px);
        factory.fontSize = px;
        reload();
    }

    /**
     * 简繁切换后重新读取当前章节
     */
    public void change() {
        reload();
    }

    public void setBattery(int battery) {
        factory.battery = battery;
        invalidate();
    }

    public void setTime(String time) {
        factory.time = time;
        invalidate();
    }

    public int[] getReadPos() {
        return cur == null ? pos.clone() : new int[]{cur.chapter, cur.start, cur.end};
    }

    /**
     * 当前页首行（书签描述）
     */
    public String getHeadLine() {
        // trim does not remove U+3000, so full-width spaces are turned into ordinary ones first.
        return cur == null || cur.lines.isEmpty() ? "" : cur.lines.get(0).replace('\u3000', ' ').trim();
    }

    private String titleOf(int chapter) {
        // Chapters past the end of the list, as with a local book whose list is empty, get an
        // empty title.
        String title = chapter <= chapterList.size() ? chapterList.get(chapter - 1).getTitle() : null;
        return title == null ? "" : title;
    }

    private void reload() {
        // With nothing shown there are no pages to re-split, and the next open uses pos as it is.
        if (cur != null) {
            pos = getReadPos();
            open(false);
        }
    }

    /**
     * 打开 pos 所在的页；视图还没有尺寸时等到 onSizeChanged
     */
    private void open(boolean initial) {
        if (getWidth() == 0) {
            pending = true;
            return;
        }
        List<PageFactory.Page> list = factory.load(bookId, pos[0], titleOf(pos[0]));
        // A null list means the chapter could not be loaded; the failure is reported only for
        // chapters inside the list.
        if (list == null) {
            if (initial) {
                // Clearing isPrepared lets the caller run init again once the chapter arrives.
                isPrepared = false;
            }
            if (pos[0] <= chapterList.size()) {
                listener.onLoadChapterFailure(pos[0]);
            }
            return;
        }
        boolean chapterChanged = cur == null || cur.chapter != pos[0];
        pages = list;
        int i = 0;
        // Picks the last page whose start is at or before pos[1]: with starts 0, 1200 and 2500 and
        // a pos[1] of 1800, i stops at 1.
        while (i + 1 < list.size() && list.get(i + 1).start <= pos[1]) {
            i++;
        }
        if (chapterChanged) {
            // Called before show, so the listener learns of the new chapter before the page.
            listener.onChapterChanged(pos[0]);
        }
        show(list.get(i));
    }

    private void show(PageFactory.Page page) {
        cur = page;
        // Every shown page is saved, so reopening resumes at this page's byte range.
        SettingManager.getInstance().saveReadProgress(bookId, page.chapter, page.start, page.end);
        listener.onPageChanged(page.chapter, page.number);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        factory.width = w;
        factory.height = h;
        // Pages depend on the view size, so the current position is reopened to split it again;
        // initial is true only when nothing has been shown yet, so a missing first chapter clears
        // isPrepared.
        if (isPrepared && (pending || cur != null)) {
            boolean initial = cur == null;
            pos = getReadPos();
            open(initial);
        }
    }

    public BookStatus nextPage() {
        return turn(true);
    }

    public BookStatus prePage() {
        return turn(false);
    }

    private BookStatus turn(boolean next) {
        if (cur == null) {
            return next ? BookStatus.NO_NEXT_PAGE : BookStatus.NO_PRE_PAGE;
        }
        if (animator != null) {
            // end() finishes a running turn at once, and its end listener clears from, so a quick
            // second turn starts cleanly.
            animator.end();
        }
        PageFactory.Page old = cur;
        // number is 1-based: on page 3, turning forward gives index 3 and turning back gives index
        // 1.
        int index = cur.number - 1 + (next ? 1 : -1);
        if (index >= 0 && index < pages.size()) {
            show(pages.get(index));
        } else {
            int chapter = cur.chapter + (next ? 1 : -1);
            // Math.max keeps chapter 1 valid even when the list is empty; a chapter outside the
            // bounds changes nothing and reports the edge.
            if (chapter < 1 || chapter > Math.max(1, chapterList.size())) {
                return next ? BookStatus.NO_NEXT_PAGE : BookStatus.NO_PRE_PAGE;
            }
            List<PageFactory.Page> list = factory.load(bookId, chapter, titleOf(chapter));
            if (list == null) {
                // Only a backward failure is remembered, so jumpToChapter can open that chapter at
                // its last page once it is fetched.
                backTo = next ? 0 : chapter;
                listener.onLoadChapterFailure(chapter);
                return next ? BookStatus.NEXT_CHAPTER_LOAD_FAILURE : BookStatus.PRE_CHAPTER_LOAD_FAILURE;
            }
            pages = list;
            listener.onChapterChanged(chapter);
            // Moving forward lands on the new chapter's first page, and moving back lands on its
            // last.
            show(list.get(next ? 0 : list.size() - 1));
        }
        listener.onFlip();
        startTurn(old, next);
        return BookStatus.LOAD_SUCCESS;
    }

    /**
     * 翻页动画时长，0 为不要动画
     */
    protected int getDuration() {
        return 300;
    }

    private void startTurn(PageFactory.Page old, boolean next) {
        // With no animation, onDraw draws the new page directly because from stays null.
        if (getDuration() == 0) {
            return;
        }
        from = old;
        forward = next;
        progress = 0;
        animator = ValueAnimator.ofFloat(0, 1).setDuration(getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                from = null;
                animator = null;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cur == null) {
            canvas.drawColor(factory.bgColor);
        } else if (from == null) {
            factory.draw(canvas, cur);
        } else if (forward) {
            drawTurn(canvas, from, cur, progress);
        } else {
            // When turning back, the new page is the one sliding in over the old, so the roles
            // swap and t runs from 1 down to 0.
            drawTurn(canvas, cur, from, 1 - progress);
        }
    }

    /**
     * 画翻页中的一帧：top 是翻走（或翻回）的那页，under 是它下面的页，t 为 top 已翻走的比例 0~1
     */
    protected abstract void drawTurn(Canvas canvas, PageFactory.Page top, PageFactory.Page under, float t);

    /**
     * 在 x 处向右画一道阴影
     */
    protected void drawShadow(Canvas canvas, float x) {
        // The gradient fades to transparent over 24 px to the right of x.
        shadowPaint.setShader(new LinearGradient(x, 0, x + 24, 0, 0x44000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + 24, getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A move beyond the touch slop is a swipe, where left goes forward and right goes
            // back; shorter moves are taps, placed by where the finger went down.
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (dx < 0) {
                    nextPage();
                } else {
                    prePage();
                }
            } else if (downX < getWidth() / 3f) {
                prePage();
            } else if (downX > getWidth() * 2 / 3f) {
                nextPage();
            } else {
                listener.onCenterClick();
            }
        }
        // Returning true keeps the rest of the gesture coming, which the ACTION_UP branch needs.
        return true;
    }
}
