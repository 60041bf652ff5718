/*
 * Drives the reading screen for one book. initView takes the book bean from the intent, or copies
 * an opened file into app storage and builds a one-chapter local bean. It then sets up the
 * contents popup, the settings panel and a page widget chosen by the stored flip style, and shows
 * the current chapter from cache or asks mPresenter for it. Chapter text comes back through
 * returnArticleContentData into showChapterRead, which caches it and moves the widget only while
 * startRead is false. The widget's ReadListener keeps currentChapter up to date, prefetches nearby
 * chapters and requests a missing one. currentChapter, currentChapterId, startRead, mPageWidget
 * and mChapterList are shared by the toolbar handlers, that listener and the presenter callbacks,
 * and initView relies on bookDetailPresenter already built by initPresenter.
 */
package com.velvitro.dianshiebookmenghuan.ui.read;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.ListPopupWindow;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.adapter.BookMarkAdapter;
import com.velvitro.dianshiebookmenghuan.adapter.ReadThemeAdapter;
import com.velvitro.dianshiebookmenghuan.adapter.TocListAdapter;
import com.velvitro.dianshiebookmenghuan.bean.ArticleContentBean;
import com.velvitro.dianshiebookmenghuan.bean.BookDetailBean;
import com.velvitro.dianshiebookmenghuan.bean.BookMark;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadMessage;
import com.velvitro.dianshiebookmenghuan.bean.support.DownloadProgress;
import com.velvitro.dianshiebookmenghuan.manager.CacheManager;
import com.velvitro.dianshiebookmenghuan.manager.CollectionsManager;
import com.velvitro.dianshiebookmenghuan.manager.EventManager;
import com.velvitro.dianshiebookmenghuan.manager.ReadTheme;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.manager.ThemeManager;
import com.velvitro.dianshiebookmenghuan.presenter.ArticleContentPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.BookDetailPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.ArticleContentContract;
import com.velvitro.dianshiebookmenghuan.presenter.contract.BookDetailContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.ArticleContentModel;
import com.velvitro.dianshiebookmenghuan.presenter.model.BookDetailModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;
import com.velvitro.dianshiebookmenghuan.utils.LogUtils;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;
import com.velvitro.dianshiebookmenghuan.utils.ScreenUtils;
import com.velvitro.dianshiebookmenghuan.utils.ToastUtils;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;
import com.velvitro.dianshiebookmenghuan.weiget.readview.NoAimWidget;
import com.velvitro.dianshiebookmenghuan.weiget.readview.OnReadStateChangeListener;
import com.velvitro.dianshiebookmenghuan.weiget.readview.OverlappedWidget;
import com.velvitro.dianshiebookmenghuan.weiget.readview.PageWidget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

/**
 * Reading screen for one book. It is the view for two presenters: mPresenter is wired by the base
 * class, and bookDetailPresenter is built in initPresenter. The launching intent must carry a
 * BookDetailBean under INTENT_BEAN, except an ACTION_VIEW intent, whose file Uri names the book.
 */
public class ReadActivity extends BaseActivity<ArticleContentPresenter, ArticleContentModel> implements ArticleContentContract.View, BookDetailContract.View {

    /**
     * Fields marked with Bind are filled by ReadActivity$$ViewBinder in the same package, so they
     * must stay package-visible rather than private.
     */
    @Bind(R.id.ivBack)
    ImageView mIvBack;//返回
    @Bind(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @Bind(R.id.llBookReadTop)
    RelativeLayout mLlBookReadTop;//顶部

    @Bind(R.id.tvBookReadMode)
    TextView mTvBookReadMode;//阅读模式
    @Bind(R.id.tvBookReadSettings)
    TextView mTvBookReadSettings;//阅读设置
    @Bind(R.id.tvBookReadToc)
    TextView mTvBookReadToc;//目录
    @Bind(R.id.llBookReadBottom)
    LinearLayout mLlBookReadBottom;//底部
    @Bind(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;//根布局
    @Bind(R.id.tvBookReadTocTitle)
    TextView mTvBookReadTocTitle;
    private ListPopupWindow mTocListPopupWindow;//目录列表弹窗
    private TocListAdapter mTocListAdapter;//目录列表适配器

    /**
     * INTENT_BEAN and CHAPTERID are the extra keys that startActivity writes and initView reads
     * back, the first as a serialized BookDetailBean and the second as a numeric string.
     */
    public static final String INTENT_BEAN = "recommendBooksBean";
    public static final String CHAPTERID = "chapterId";
    public static final String INTENT_SD = "isFromSD";
    /**
     * This one list object is handed to the contents adapter and to every page widget that
     * changeFactory builds. initView swaps in the bean's chapter list or appends to this one
     * before any of them exist.
     */
    private List<BookDetailBean.Chapters> mChapterList = new ArrayList<>();
    /**
     * currentChapter is one-based, at list index currentChapter - 1. currentChapterId is the server
     * chapter id for currentChapter. adpage is the chapter that interstitial spacing counts from.
     */
    private int currentChapter = 1, currentChapterId = 1, adpage = 1;
    /**
     * -1 only until initAASet reads the saved theme. Afterwards it is the grid position of the
     * chosen theme, and the value 5 also selects the night text colours.
     */
    private int curTheme = -1;
    private BaseReadView mPageWidget;
    private BookDetailBean bookDetail;
    private BookDetailModel bookDetailModel;
    private BookDetailPresenter bookDetailPresenter;
    private String bookId;
    /**
     * The receiver and filter are registered together in initPagerWidget, so initView must add the
     * filter's actions before that call.
     */
    private Receiver receiver = new Receiver();
    private IntentFilter intentFilter = new IntentFilter();
    /**
     * Formats the clock passed to the widget as 24-hour hours and minutes, e.g. 09:05.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Snapshot of the system auto-brightness mode taken in initAASet, before this screen applies
     * its own setting; onDestroy restores it.
     */
    private boolean isAutoLightness = false;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private View decorView;
    @Bind(R.id.rlReadAaSet)
    LinearLayout rlReadAaSet;//设置栏
    @Bind(R.id.ivBrightnessMinus)
    ImageView ivBrightnessMinus;
    @Bind(R.id.seekbarLightness)
    SeekBar seekbarLightness;//亮度
    @Bind(R.id.ivBrightnessPlus)
    ImageView ivBrightnessPlus;
    @Bind(R.id.tvFontsizeMinus)
    TextView tvFontsizeMinus;
    @Bind(R.id.seekbarFontSize)
    SeekBar seekbarFontSize;
    @Bind(R.id.tvFontsizePlus)
    TextView tvFontsizePlus;
    @Bind(R.id.rlReadMark)
    LinearLayout rlReadMark;//书签
    @Bind(R.id.tvAddMark)
    TextView tvAddMark;//添加书签
    @Bind(R.id.lvMark)
    ListView lvMark;//书签列表
    private List<BookMark> mMarkList;
    private BookMarkAdapter mMarkAdapter;
    @Bind(R.id.book_type)
    TextView cbAutoBrightness;//自动调节亮度
    @Bind(R.id.gvTheme)
    GridView gvTheme;//主题grid
    private ReadThemeAdapter gvAdapter;
    private List<ReadTheme> themes;
    @Bind(R.id.add_shelf)
    TextView addShelf;//加入书架
    @Bind(R.id.tvDownloadProgress)
    TextView mTvDownloadProgress;//下载进度
    @Bind(R.id.tvBookMark)
    ImageView tvBookMark;//书签图标
    private boolean firstLoad = true; //第一次加载
    /**
     * startRead gates showChapterRead: only the first result after it is cleared moves the widget.
     * The contents tap, the flip-style buttons, a load failure and a chapter passed in the intent
     * all reset it before asking for a chapter.
     */
    private boolean startRead = false;//是否已开始渲染章节
    private InterstitialAd interstitialAd;
    private AdView adView;
    private GoogleApiClient client;
    /**
     * Set in initView; changeDayAndNight calls window.setStatusBarColor, so it must not run before
     * this is assigned.
     */
    Window window;

    public static void startActivity(Context context, BookDetailBean bean) {
        startActivity(context, bean, null);
    }

    /**
     * @param chapterIndex 从 0 开始的章节序号（字符串），null 时从保存的进度开始
     */
    public static void startActivity(Context context, BookDetailBean bean, String chapterIndex) {
        // With a null index the extra reads back as null, so initView leaves currentChapter at its
        // starting value.
        context.startActivity(new Intent(context, ReadActivity.class).putExtra(INTENT_BEAN, bean).putExtra(CHAPTERID, chapterIndex));
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        // Back first closes the contents popup if it is open; only when the popup is closed does
        // it end the screen.
        if (mTocListPopupWindow.isShowing()) {
            mTocListPopupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 加入书架
     */
    @OnClick(R.id.add_shelf)
    public void addShelf() {
        CollectionsManager.getInstance().add(bookDetail);
        // The button hides at once; showReadBar shows it again only while the book is still not
        // collected.
        addShelf.setVisibility(View.GONE);

    }

    @OnClick(R.id.tvBookReadMode)
    public void onClickChangeMode() {
        // Closes both panels, then flips the stored night flag. Passing -1 makes changedMode reuse
        // the saved theme instead of a grid position.
        gone(rlReadAaSet, rlReadMark);
        changedMode(!SharedPreferencesUtil.getInstance().getBoolean("isNight", false), -1);
    }

    /**
     * 切换主题
     *
     * @param isNight
     * @param position
     */
    private void changedMode(boolean isNight, int position) {
        changeDayAndNight(isNight);
        // The flag is saved here, so the next initPagerWidget starts in the same mode.
        SharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        // 切换模式 图标 文字 及背景变换
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // A grid tap passes its position, which becomes curTheme; -1 falls back to the theme
        // SettingManager holds.
        if (position >= 0) {
            curTheme = position;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }
        gvAdapter.select(curTheme);
        // At night the widget gets theme 6 while curTheme and the grid selection keep the day
        // choice, so switching back to day restores that theme.
        mPageWidget.setTheme(isNight ? 6 : curTheme);
        // Theme 5 takes the night text colours whether or not night mode is on.
        if (5 == curTheme) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night), ContextCompat.getColor(mContext, R.color.chapter_title_night));
        } else {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day),
                    ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        }
        // The button names the mode it will switch to, so it shows the day wording while night is
        // on.
        mTvBookReadMode.setText(getString(isNight ? R.string.book_read_mode_day_manual_setting : R.string.book_read_mode_night_manual_setting));
        Drawable nightMode = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_mode_day_manual : R.drawable.ic_menu_mode_night_normal_write);
        // setCompoundDrawables draws nothing without bounds, so each icon is first sized to its
        // minimum width and height.
        nightMode.setBounds(0, 0, nightMode.getMinimumWidth(), nightMode.getMinimumHeight());
        mTvBookReadMode.setCompoundDrawables(null, nightMode, null, null);

        Drawable settings = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_settings_normal_dark : R.drawable.ic_menu_settings_normal_write);
        settings.setBounds(0, 0, settings.getMinimumWidth(), settings.getMinimumHeight());
        mTvBookReadSettings.setCompoundDrawables(null, settings, null, null);

        Drawable catalog = ContextCompat.getDrawable(this, isNight ? R.drawable.ic_menu_toc_normal_dark : R.drawable.ic_menu_toc_normal_write);
        catalog.setBounds(0, 0, catalog.getMinimumWidth(), catalog.getMinimumHeight());
        mTvBookReadToc.setCompoundDrawables(null, catalog, null, null);
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);

    }

    /**
     * 阅读设置
     */
    @OnClick(R.id.tvBookReadSettings)
    public void setting() {
        // Acts only while the bottom bar is showing. Opening settings hides the bookmark panel, so
        // at most one of the two panels is visible.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadAaSet)) {
                gone(rlReadAaSet);
            } else {
                visible(rlReadAaSet);
                gone(rlReadMark);
            }
        }
    }

    /**
     * 书签
     */
    @OnClick(R.id.tvBookMark)
    public void onClickMark() {
        // Mirrors setting(): the settings panel is hidden and updateMark refreshes the list before
        // the bookmark panel becomes visible.
        if (isVisible(mLlBookReadBottom)) {
            if (isVisible(rlReadMark)) {
                gone(rlReadMark);
            } else {
                gone(rlReadAaSet);
                updateMark();
                visible(rlReadMark);
            }
        }
    }

    @OnClick(R.id.tvBookReadToc)
    public void onClickToc() {
        gone(rlReadAaSet, rlReadMark);
        // setSelection and getListView are used after show because the popup's list exists only
        // once it is showing. currentChapter - 1 turns the one-based chapter into the zero-based
        // row, e.g. chapter 5 selects row 4.
        if (!mTocListPopupWindow.isShowing()) {
            visible(mTvBookReadTocTitle);
            mTocListPopupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            mTocListPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mTocListPopupWindow.show();
            mTocListPopupWindow.setSelection(currentChapter - 1);
            mTocListPopupWindow.getListView().setFastScrollEnabled(true);
        }
    }

    @OnClick(R.id.ivBrightnessMinus)
    public void brightnessMinus() {
        // Lowers by 2 on the seek bar's 0..100 scale and only while brightness is above 5, e.g. 6
        // becomes 4 and then the button does nothing. It is ignored while auto brightness is on.
        int curBrightness = ScreenUtils.getScreenBrightness();
        if (curBrightness > 5 && !SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(curBrightness - 2);
            ScreenUtils.saveScreenBrightnessInt100(curBrightness - 2, ReadActivity.this);
        }
    }

    @OnClick(R.id.ivBrightnessPlus)
    public void brightnessPlus() {
        int curBrightness = ScreenUtils.getScreenBrightness();
        // Raises by 2 on the same scale, again only with auto brightness off.
        if (!SettingManager.getInstance().isAutoBrightness()) {
            seekbarLightness.setProgress(curBrightness + 2);
            ScreenUtils.saveScreenBrightnessInt100(curBrightness + 2, ReadActivity.this);
        }
    }

    @OnClick(R.id.tvFontsizeMinus)
    public void fontsizeMinus() {
        // calcFontSize drops levels outside 0..10, so minus at level 0 and plus at level 10 have
        // no effect.
        calcFontSize(seekbarFontSize.getProgress() - 1);
    }

    @OnClick(R.id.tvFontsizePlus)
    public void fontsizePlus() {
        calcFontSize(seekbarFontSize.getProgress() + 1);
    }

    @OnClick(R.id.tvClear)
    public void clearBookMark() {
        // Deletes all stored marks for bookId, then rebuilds the visible list from what remains.
        SettingManager.getInstance().clearBookMarks(bookId);
        updateMark();
    }

    @OnClick(R.id.tvAddMark)
    public void addBookMark() {
        // getReadPos gives chapter, start offset and end offset in that order. The title is filled
        // only when the chapter is within 1..size, so with an empty chapter list the mark has no
        // title.
        int[] readPos = mPageWidget.getReadPos();
        BookMark mark = new BookMark();
        mark.chapter = readPos[0];
        mark.startPos = readPos[1];
        mark.endPos = readPos[2];
        if (mark.chapter >= 1 && mark.chapter <= mChapterList.size()) {
            mark.title = mChapterList.get(mark.chapter - 1).getTitle();
        }
        mark.desc = mPageWidget.getHeadLine();
        // addBookMark returns false when it already holds this mark, which is reported as already
        // existing and leaves the list as it was.
        if (SettingManager.getInstance().addBookMark(bookId, mark)) {
            ToastUtils.showSingleToast("添加书签成功");
            updateMark();
        } else {
            ToastUtils.showSingleToast("书签已存在");
        }
    }

    /**
     * 换繁简
     */
    @Bind(R.id.fanJian)
    TextView mFanJian;

    @OnClick(R.id.fanJian)
    public void changeFanJian() {

        // simpleComplex toggles between 0 and 1, and the button is highlighted while it is 1.
        // After the preference is written, mPageWidget.change() is called so the widget can apply
        // it.
        if (SharedPreferencesUtil.getInstance().getInt("simpleComplex") == 0) {
            SharedPreferencesUtil.getInstance().putInt("simpleComplex", 1);
            mFanJian.setBackgroundResource(R.drawable.shape_setting);
            mFanJian.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            SharedPreferencesUtil.getInstance().putInt("simpleComplex", 0);
            mFanJian.setBackgroundResource(R.drawable.shape_setting_write);
            mFanJian.setTextColor(getResources().getColor(R.color.white));
        }
        mPageWidget.change();
    }

    /**
     * 换翻页方式
     */
    @Bind(R.id.fangzhen)
    TextView mFangzhen;
    @Bind(R.id.huadong)
    TextView mHuadong;
    @Bind(R.id.wu)
    TextView mWu;

    @OnClick(R.id.fangzhen)
    public void changeFangzhen() {
        // Writes flipStyle 0 and highlights only this button. changeFactory then builds a new
        // widget of that style, the container swaps the old one out, and with startRead and
        // prepared cleared showChapterRead calls init on the new widget at currentChapter.
        SharedPreferencesUtil.getInstance().putInt("flipStyle", 0);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting);
        mFangzhen.setTextColor(getResources().getColor(R.color.system_color));
        mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
        mHuadong.setTextColor(getResources().getColor(R.color.white));
        mWu.setBackgroundResource(R.drawable.shape_setting_write);
        mWu.setTextColor(getResources().getColor(R.color.white));

        changeFactory();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }

    @OnClick(R.id.huadong)
    public void huadong() {
        // The same sequence as changeFangzhen, with flipStyle 1, which changeFactory turns into an
        // OverlappedWidget.
        SharedPreferencesUtil.getInstance().putInt("flipStyle", 1);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
        mFangzhen.setTextColor(getResources().getColor(R.color.white));
        mHuadong.setBackgroundResource(R.drawable.shape_setting);
        mHuadong.setTextColor(getResources().getColor(R.color.system_color));
        mWu.setBackgroundResource(R.drawable.shape_setting_write);
        mWu.setTextColor(getResources().getColor(R.color.white));
        changeFactory();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }

    @OnClick(R.id.wu)
    public void wu() {
        // The same sequence again with flipStyle 2, which changeFactory turns into a NoAimWidget.
        SharedPreferencesUtil.getInstance().putInt("flipStyle", 2);
        mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
        mFangzhen.setTextColor(getResources().getColor(R.color.white));
        mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
        mHuadong.setTextColor(getResources().getColor(R.color.white));
        mWu.setBackgroundResource(R.drawable.shape_setting);
        mWu.setTextColor(getResources().getColor(R.color.system_color));
        changeFactory();
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
        startRead = false;
        mPageWidget.setPrepared(false);
        showChapterRead(null, currentChapter);
    }


    /**
     * 监听事件
     */

    private class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // One class serves both bars, told apart by id. fromUser is false for setProgress
            // calls made in code, so calcFontSize's own setProgress does not loop back here.
            if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
                calcFontSize(progress);
            } else if (seekBar.getId() == seekbarLightness.getId() && fromUser && !SettingManager.getInstance().isAutoBrightness()) {
                ScreenUtils.saveScreenBrightnessInt100(progress, ReadActivity.this);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * 自动亮度
     */
    private class SystemOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles on the saved flag. When auto is switched off, the current system level is
            // written back as a manual 0..255 value, and the button styling follows the new state.
            if (SettingManager.getInstance().isAutoBrightness()) {
                stopAutoLightness();
                ScreenUtils.saveScreenBrightnessInt255(ScreenUtils.getScreenBrightnessInt255(), AppUtils.getAppContext());
                cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting_write);
                cbAutoBrightness.setTextColor(getResources().getColor(R.color.white));
            } else {
                startAutoLightness();
                cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting);
                cbAutoBrightness.setTextColor(getResources().getColor(R.color.system_color));
            }
        }

    }


    /**
     * 监听系统亮度的变化
     */
    private ContentObserver brightnessObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Follows brightness changes made outside this screen. While the system is in auto
            // mode the seek bar is left alone, and the null check skips a change that arrives when
            // the bar is not bound.
            super.onChange(selfChange);
            Log.d("okhttpplus2", "..." + ScreenUtils.getScreenBrightness());
            if (!ScreenUtils.isAutoBrightness(ReadActivity.this)) {
                if (seekbarLightness != null) {
                    seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
                }
            }
        }
    };


    /**
     * 其他初始化
     */

    @Override
    public void initPresenter() {
        // show is a base-class flag. It is cleared here, and the status bar code in initView,
        // showReadBar and changeDayAndNight branches on it.
        mPresenter.setVM(this, mModel);
        show = false;
        bookDetailPresenter = new BookDetailPresenter();
        bookDetailModel = new BookDetailModel();

        if (bookDetailPresenter != null) {
            bookDetailPresenter.mContext = this;
        }
        bookDetailPresenter.setVM(this, bookDetailModel);


    }

    @Override
    public void initView() {

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.d("okhttpddd", "onInterstitialDisplayed");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.d("okhttpddd", "onInterstitialDismissed");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("okhttpddd", "onError " + adError.getErrorMessage());
            }

            // onAdLoaded calls show, so every loadAd, here at startup and in onPageChanged, ends
            // in an interstitial as soon as it is ready. Exceptions thrown by show are swallowed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("okhttpddd", "onAdLoaded");
                // Show the ad
                if (interstitialAd != null) {
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("okhttpddd", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("okhttpddd", "onLoggingImpression");
            }
        });

        interstitialAd.loadAd();


        // Instantiate an AdView object.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Set an ad listener to print callback messages
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("okhttpddd", "onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d("okhttpddd", "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("okhttpddd", "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("okhttpddd", "onLoggingImpression");
            }
        });

        // Request an ad
        adView.loadAd();
        // Kept for changeDayAndNight, which sets the status bar colour through it.
        window = getWindow();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Held between onResume and onPause to keep the screen on. With reference counting off,
        // the single release in onPause frees it however many times it was acquired.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
        wakeLock.setReferenceCounted(false);
        // When the english resource string is yes, mFanJian is hidden but still takes up its
        // space.
        if (getString(R.string.english).equals("yes")) {
            mFanJian.setVisibility(View.INVISIBLE);
        }
        // An ACTION_VIEW launch starts from an empty bean that the file branch below rebuilds. Any
        // other launch must carry the serialized bean, because the next lines read from it.
        bookDetail = Intent.ACTION_VIEW.equals(getIntent().getAction()) ? new BookDetailBean() : (BookDetailBean) getIntent().getSerializableExtra(INTENT_BEAN);

        //showNewChapters 大于 0 时重新获取书籍详情 否则直接使用原来的章节目录
        if (bookDetail.getShowNewChapters() != null && Integer.parseInt(bookDetail.getShowNewChapters()) > 0) {
            // The refreshed detail comes back through returnBookDetailData, which replaces the
            // shelf entry.
            bookDetailPresenter.getBookDetailRequest(MachineInfoUtil.getVersionCode(ReadActivity.this), getString(R.string.app_ebook_code), bookDetail.getBookId());
        }
        bookId = bookDetail.getBookId();

        // With chapters present, currentChapterId starts at the first chapter's id, to match the
        // starting currentChapter of 1.
        if (bookDetail.getChapters() != null) {
            mChapterList = bookDetail.getChapters();
            currentChapterId = Integer.parseInt(bookDetail.getChapters().get(0).getChapterId());
        }
        /*从SD卡中获取文件内容，并存储到指定文件路径*/
        // 这个是针对外阅读调用的
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {

            String data = Uri.decode(getIntent().getDataString().replace("file://", ""));
            // 获取文件名称
            String bookName;
            // The extension is cut only when the last dot follows the last slash:
            // /sdcard/story.txt gives story, and /sdcard/a.b/story also gives story.
            if (data.lastIndexOf(".") > data.lastIndexOf("/")) {
                bookName = data.substring(data.lastIndexOf("/") + 1, data.lastIndexOf("."));
            } else {
                bookName = data.substring(data.lastIndexOf("/") + 1);
            }
            File sourceFile = new File(data);
            // An empty name, . or .., or any path inside the app's own data directory ends the
            // screen before anything is removed from the shelf or copied.
            if (bookName.isEmpty() || ".".equals(bookName) || "..".equals(bookName)
                    || !isOutsideAppData(sourceFile)) {
                finish();
                return;
            }
            //删除同名的书籍
            CollectionsManager.getInstance().remove(bookName);

            //拷贝到指定的文件目录下面
            File destFile = ReadFileUtils.createWifiTranfesFile(bookName);
            // The copy goes to the file that createWifiTranfesFile returns, and the shelf entry
            // with the same name has already been removed.
            ReadFileUtils.fileChannelCopy(sourceFile, destFile);

            // bookDetail becomes a local bean marked isFromSD, whose id is the file name, with one
            // chapter titled with that name, as the other local books get.
            BookDetailBean.Chapters chapter = new BookDetailBean.Chapters();
            chapter.setTitle(bookName);
            chapter.setChapterId("1");
            mChapterList.add(chapter);
            bookDetail = new BookDetailBean();
            bookDetail.isFromSD = true;
            bookDetail.setLocal(true);
            // The bookId field is reassigned too, since the contents adapter, the chapter cache
            // and the bookmarks all key on bookId.
            bookDetail.setBookId(bookId = bookName);
            bookDetail.setBookName(bookName);
            bookDetail.setLocalPath(sourceFile.getAbsolutePath());
            bookDetail.setChapters(mChapterList);
        }

        //注册 EventBus，用于接收下载事件的信息
        EventBus.getDefault().register(this);

        mTvBookReadTocTitle.setText(bookDetail.getBookName());


        // Battery changes and the minute tick both reach Receiver once initPagerWidget registers
        // it with this filter.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK); // 每一分钟 系统发送一次广播

        CollectionsManager.getInstance().setRecentReadingTime(bookId);
        // After marking the book as just read, the shelf list is asked to refresh one second
        // later.
        Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                EventManager.refreshCollectionList();
            }
        });
        hideStatusBar();//隐藏状态栏
        decorView = this.getWindow().getDecorView();
        // 处理 顶部栏留出状态栏高度
        if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlBookReadTop.getLayoutParams();
            // Pushes the top bar down by the status bar height minus 2 px, so it starts below the
            // status bar.
            layoutParams.topMargin = ScreenUtils.getStatusBarHeight(ReadActivity.this) - 2;
            mLlBookReadTop.setLayoutParams(layoutParams);
        }

        // Order matters: initTocList needs mChapterList and bookId, initAASet sets curTheme, and
        // initPagerWidget builds the widget that the later calls use.
        initTocList();
        initAASet();
        initPagerWidget();

        //处理传入的章节
        if (getIntent().getStringExtra(CHAPTERID) != null) {
            // The extra is zero-based, so "4" gives currentChapter 5 and the id of list entry 4.
            // setPrepared(true) makes showChapterRead jump the widget to that chapter instead of
            // calling init.
            currentChapter = Integer.parseInt(getIntent().getStringExtra(CHAPTERID)) + 1;
            mTocListAdapter.setCurrentChapter(currentChapter);
            startRead = false;
            currentChapterId = Integer.parseInt(bookDetail.getChapters().get(currentChapter - 1).getChapterId());
            mPageWidget.setPrepared(true);
        }


        //本地书籍直接展示 否则读取当前章节
        if (bookDetail.isLocal()) {
            // Local books skip the cache check and the request, and go straight to showChapterRead
            // with no data.
            showChapterRead(null, currentChapter);
        } else {
            readCurrentChapter();
        }

    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets the window fullscreen and the base class's
        // statusBarColor.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarColor = ContextCompat.getColor(this, R.color.free_status_bar);
        return R.layout.activity_read;
    }

    public static final int REQUEST_CODE_ASK_WRITE_SETTINGS = 0;

    /**
     * Compares canonical paths, so links and .. segments are resolved first. It returns true only
     * when the file is neither the data directory nor under it, and any IOException counts as
     * inside, so initView then closes the screen.
     */
    private boolean isOutsideAppData(File file) {
        try {
            String path = file.getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // The separator check keeps sibling names apart: with dataDir /data/app1, /data/app1/x
            // is inside but /data/app10/x is outside.
            return !path.equals(dataDir) && !path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化目录ListView
     */
    private void initTocList() {
        // Rows map to chapters as position + 1. On a tap, the chapter's id comes from bookDetail's
        // list, and readCurrentChapter loads it from cache or the network.
        mTocListAdapter = new TocListAdapter(this, mChapterList, bookId, currentChapter);
        mTocListPopupWindow = new ListPopupWindow(this);
        mTocListPopupWindow.setAdapter(mTocListAdapter);
        mTocListPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mTocListPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mTocListPopupWindow.setAnchorView(mLlBookReadTop);//在顶部栏下方显示
        mTocListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTocListPopupWindow.dismiss();
                currentChapter = position + 1;
                mTocListAdapter.setCurrentChapter(currentChapter);
                //需要获得该章节的ID
                currentChapterId = Integer.parseInt(bookDetail.getChapters().get(currentChapter - 1).getChapterId());
                startRead = false;
                readCurrentChapter();
                hideReadBar();
            }
        });
        mTocListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The book title shows only while the popup is open, so every dismissal hides it
                // again.
                gone(mTvBookReadTocTitle);
            }
        });
    }

    /**
     * 初始化阅读设置
     */
    private void initAASet() {

        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, mRlBookReadRoot);
        seekbarFontSize.setMax(10);//一共有0~10 十一个等级
        final int fontSizePx = SettingManager.getInstance().getReadFontSize();//首先从本地获取

        // 由 fontSizePx 计算得出 progress = (dp - 12)/1.7，四舍五入回到所选的等级
        int progress = Math.round((ScreenUtils.pxToDpInt(fontSizePx) - 12) / 1.7f);
        // Rebuilds the level from the saved pixel size, undoing calcFontSize: 22 dp gives (22 -
        // 12) / 1.7 ≈ 5.9, which rounds to 6.
        seekbarFontSize.setProgress(progress);
        seekbarFontSize.setOnSeekBarChangeListener(new SeekBarChangeListener());

        seekbarLightness.setMax(100);
        seekbarLightness.setOnSeekBarChangeListener(new SeekBarChangeListener());
        // The listener is already attached, but fromUser is false for this call, so the system
        // brightness is not rewritten.
        seekbarLightness.setProgress(ScreenUtils.getScreenBrightness());
        // Read before the lines below may switch the system mode, so onDestroy can put back what
        // the user had.
        isAutoLightness = ScreenUtils.isAutoBrightness(this);
        //监听系统亮度设置的变化
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, brightnessObserver);
        // 初始化时也需要设置 自动调节亮度
        if (SettingManager.getInstance().isAutoBrightness()) {
            // Applies the screen's saved choice to the system at start: auto on, or auto off with
            // the seek bar synced to the current level.
            startAutoLightness();
        } else {
            stopAutoLightness();
        }

        if (SettingManager.getInstance().isAutoBrightness()) {
            cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting);
            cbAutoBrightness.setTextColor(getResources().getColor(R.color.system_color));
        } else {
            cbAutoBrightness.setBackgroundResource(R.drawable.shape_setting_write);
            cbAutoBrightness.setTextColor(getResources().getColor(R.color.white));
        }
        // The buttons' styling mirrors the stored values: the highlighted shape and the system
        // colour mark the active option.
        if (SharedPreferencesUtil.getInstance().getInt("simpleComplex") == 0) {
            mFanJian.setBackgroundResource(R.drawable.shape_setting_write);
            mFanJian.setTextColor(getResources().getColor(R.color.white));
        } else {
            mFanJian.setBackgroundResource(R.drawable.shape_setting);
            mFanJian.setTextColor(getResources().getColor(R.color.system_color));
        }

        // flipStyle 0 and 1 highlight their own buttons, and any other stored value highlights
        // mWu.
        if (SharedPreferencesUtil.getInstance().getInt("flipStyle") == 0) {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting);
            mFangzhen.setTextColor(getResources().getColor(R.color.system_color));
            mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
            mHuadong.setTextColor(getResources().getColor(R.color.white));
            mWu.setBackgroundResource(R.drawable.shape_setting_write);
            mWu.setTextColor(getResources().getColor(R.color.white));
        } else if (SharedPreferencesUtil.getInstance().getInt("flipStyle") == 1) {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
            mFangzhen.setTextColor(getResources().getColor(R.color.white));
            mHuadong.setBackgroundResource(R.drawable.shape_setting);
            mHuadong.setTextColor(getResources().getColor(R.color.system_color));
            mWu.setBackgroundResource(R.drawable.shape_setting_write);
            mWu.setTextColor(getResources().getColor(R.color.white));
        } else {
            mFangzhen.setBackgroundResource(R.drawable.shape_setting_write);
            mFangzhen.setTextColor(getResources().getColor(R.color.white));
            mHuadong.setBackgroundResource(R.drawable.shape_setting_write);
            mHuadong.setTextColor(getResources().getColor(R.color.white));
            mWu.setBackgroundResource(R.drawable.shape_setting);
            mWu.setTextColor(getResources().getColor(R.color.system_color));
        }

        cbAutoBrightness.setOnClickListener(new SystemOnClickListener());

        // themes keeps the list the grid shows. A tap always leaves night mode, because
        // changedMode gets false together with the tapped position.
        gvAdapter = new ReadThemeAdapter(this, themes = ThemeManager.getReaderThemeData(curTheme), curTheme);
        gvTheme.setAdapter(gvAdapter);
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changedMode(false, position);
            }
        });
    }


    /**
     * 初始化阅读布局
     */
    private void initPagerWidget() {
        // changeFactory must run first, because the colour calls below act on the widget it
        // creates.
        changeFactory();
        registerReceiver(receiver, intentFilter);
        // 主题 5 使用夜间字体颜色 不覆盖当前背景
        if (5 == curTheme) {
            mPageWidget.setTextColor(ContextCompat.getColor(mContext, R.color.chapter_content_night), ContextCompat.getColor(mContext, R.color.chapter_title_night));
        }

        // 处理 日夜主题
        if (SharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            // Repeats changedMode's night styling without setting the widget theme, the grid
            // selection or AppCompat's night mode.
            changeDayAndNight(true);
            // 阅读界面 特殊处理下字体
            mPageWidget.setTextColor(ContextCompat.getColor(this, R.color.chapter_content_night), ContextCompat.getColor(this, R.color.chapter_title_night));
            mTvBookReadMode.setText(R.string.book_read_mode_day_manual_setting);
            Drawable nightMode = ContextCompat.getDrawable(this, R.drawable.ic_menu_mode_day_manual);
            nightMode.setBounds(0, 0, nightMode.getMinimumWidth(), nightMode.getMinimumHeight());
            Drawable settings = ContextCompat.getDrawable(this, R.drawable.ic_menu_settings_normal_dark);
            settings.setBounds(0, 0, settings.getMinimumWidth(), settings.getMinimumHeight());
            mTvBookReadSettings.setCompoundDrawables(null, settings, null, null);

            Drawable catalog = ContextCompat.getDrawable(this, R.drawable.ic_menu_toc_normal_dark);
            catalog.setBounds(0, 0, catalog.getMinimumWidth(), catalog.getMinimumHeight());
            mTvBookReadToc.setCompoundDrawables(null, catalog, null, null);
            mTvBookReadMode.setCompoundDrawables(null, nightMode, null, null);
        }

        // The container holds only the current widget; the flip-style handlers repeat this swap
        // after building a new one.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);

    }

    private void changeFactory() {
        // Each call builds a fresh widget with a new ReadListener over the shared mChapterList and
        // nothing else from the old widget. That is why callers reset startRead and prepared and
        // show currentChapter again.
        switch (SharedPreferencesUtil.getInstance().getInt("flipStyle", 0)) {
            case 0:
                mPageWidget = new PageWidget(this, bookId, mChapterList, new ReadListener());
                break;

            case 1:
                mPageWidget = new OverlappedWidget(this, bookId, mChapterList, new ReadListener());
                break;

            case 2:
                mPageWidget = new NoAimWidget(this, bookId, mChapterList, new ReadListener());
                break;
        }

    }


    /**
     * 获取当前章节内容
     */
    public void readCurrentChapter() {
        // A cached chapter renders from the cache. Otherwise currentChapterId is sent as the chapter
        // id, and the reply returns through returnArticleContentData.
        if (CacheManager.getInstance().getChapterFile(bookId, currentChapter) != null) {

            showChapterRead(null, currentChapter);
        } else {
            mPresenter.getArticleContentRequest(MachineInfoUtil.getVersionCode(ReadActivity.this), getString(R.string.app_ebook_code), bookId, currentChapterId + "", currentChapter, true);
        }
    }

    @Override
    public void returnArticleContentData(ArticleContentBean articleContentBean, int chapter) {
        // Both foreground loads and preloads arrive here. While startRead is true, showChapterRead
        // only caches them.
        showChapterRead(articleContentBean, chapter);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
    }

    /**
     * 展示章节信息
     *
     * @param data
     * @param chapter
     */
    public synchronized void showChapterRead(ArticleContentBean data, int chapter) {
        // Data is cached before the startRead check, so prefetched chapters reach disk even when
        // they are not shown. The first call after startRead is cleared records the chapter, then
        // either calls init on an unprepared widget or jumps a prepared one to it; later calls
        // leave the screen unchanged until startRead is reset.
        if (data != null) {
            CacheManager.getInstance().saveChapterFile(bookId, chapter, data);
        }
        if (!startRead) {
            startRead = true;
            currentChapter = chapter;
            if (!mPageWidget.isPrepared) {
                mPageWidget.init(curTheme);
            } else {
                mPageWidget.jumpToChapter(currentChapter);
                mPageWidget.setTheme(curTheme);
            }
        }
    }

    /**
     * 隐藏阅读界面的工具栏
     */
    private synchronized void hideReadBar() {
        /*隐藏上下栏、还有设置栏*/
        gone(mTvDownloadProgress, mLlBookReadBottom, mLlBookReadTop, rlReadAaSet, rlReadMark, addShelf);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SetTranslanteBar();
        }
        hideStatusBar();
        // setSystemUiVisibility replaces the earlier flags, leaving only low profile, which dims
        // the system bars while reading.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * 显示阅读界面的工具栏
     */
    private synchronized void showReadBar() {
            /*显示上下栏*/
        visible(mLlBookReadBottom, mLlBookReadTop);
        // The add-to-shelf button appears only for books not yet collected.
        if (!CollectionsManager.getInstance().isCollected(bookId)) {
            addShelf.setVisibility(View.VISIBLE);
        }
        if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
        }

        showStatusBar();

        // On Marshmallow and later, unless bar_write is yes, dark status bar icons are requested
        // along with the layout flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !this.getString(R.string.bar_write).equals("yes")) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * 切换显示 当前模式
     * 顶部
     */
    private synchronized void toggleReadBar() {
        // The top bar's visibility alone decides the direction; centre taps and the menu key both
        // come here.
        if (isVisible(mLlBookReadTop)) {
            //显示的时候 点击 隐藏信息栏
            hideReadBar();
        } else {
            showReadBar();
        }
    }


    @Override
    public void returnBookDetailData(BookDetailBean booksDetail) {
        // Remove then add replaces the stored shelf entry with the refreshed detail. bookDetail
        // and mChapterList on this screen keep the chapters they started with.
        CollectionsManager.getInstance().remove(booksDetail.getBookId());
        CollectionsManager.getInstance().add(booksDetail);
    }


    private class ReadListener implements OnReadStateChangeListener {
        @Override
        public void onChapterChanged(int pos) {
            LogUtils.i("onChapterChanged:" + pos);
            // Example: pos 5 with 6 chapters tries chapters 4 and 6, then stops at 7 because it
            // exceeds the size. pos itself and chapter 0 are skipped, and chapters already cached
            // are not requested.
            currentChapter = pos;
            mTocListAdapter.setCurrentChapter(currentChapter);

            //预加载前一章与后三章
            for (int i = pos - 1; i <= pos + 3; i++) {
                if (i > mChapterList.size()) {
                    break;
                }
                if (i > 0 && i != pos) {
                    if (CacheManager.getInstance().getChapterFile(bookId, i) == null) {
                        Log.d("okhttpss2", "bookId: " + bookId + " ChapterId :" + bookDetail.getChapters().get(i - 1).getChapterId());
                        // Chapters are one-based, so the id comes from index i - 1. Here the last
                        // argument is false, where readCurrentChapter passes true: preload replies
                        // are only cached, never rendered.
                        mPresenter.getArticleContentRequest(MachineInfoUtil.getVersionCode(ReadActivity.this), getString(R.string.app_ebook_code), bookId, bookDetail.getChapters().get(i - 1).getChapterId() + "", i, false);
                    }
                }
            }
        }

        @Override
        public void onPageChanged(int chapter, int page) {
            // adpage becomes the first chapter other than 1 seen while firstLoad holds, so a book
            // opened midway counts from there; once chapter 1 is seen, firstLoad stays false. With
            // adpage 3 and an adpage resource of 5, page 1 of chapters 8, 13 and so on loads an
            // interstitial.
            LogUtils.i("onPageChanged:" + chapter + "-" + page + "_" + adpage);
            if (chapter == 1) {
                firstLoad = false;
            }
            if (adpage == 1 && chapter != 1 && firstLoad) {
                adpage = chapter;
            }
            // Java's remainder is 0 for negative multiples too, so with adpage 6 and a spacing of
            // 5, going back to chapter 1 also triggers a load.
            if (chapter != adpage && (chapter - adpage) % Integer.parseInt(getString(R.string.adpage)) == 0 && page == 1) {
                if (interstitialAd != null) {
                    try {
                        interstitialAd.loadAd();
                    } catch (Exception e) {
                    }
                }
            }
        }

        @Override
        public void onLoadChapterFailure(int pos) {
            // The widget reports a chapter that is not on disk: fetch it, and render it on arrival.
            if (CacheManager.getInstance().getChapterFile(bookId, pos) == null) {
                // Clearing startRead first lets the reply drive showChapterRead. A chapter already
                // on disk is left to the widget.
                startRead = false;
                mPresenter.getArticleContentRequest(MachineInfoUtil.getVersionCode(ReadActivity.this), getString(R.string.app_ebook_code), bookId, bookDetail.getChapters().get(pos - 1).getChapterId() + "", pos, true);
            }
        }

        @Override
        public void onCenterClick() {
            toggleReadBar();
        }

        @Override
        public void onFlip() {
            // Any page turn hides the bars and the panels.
            hideReadBar();
        }

    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts are ignored until a widget exists. The widget is given 100 minus
            // EXTRA_LEVEL, e.g. level 80 passes 20, and a missing level passes 100.
            if (mPageWidget != null) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    //参数level代表当前剩余电量
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

                    mPageWidget.setBattery(100 - level);

                } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    mPageWidget.setTime(sdf.format(new Date()));
                }
            }

        }
    }

    /**
     * 更新书签
     */

    private void updateMark() {
        // The adapter and its click listener are created on first use only. Each call then empties
        // the adapter and refills it from storage in reverse stored order, so the last stored mark
        // comes first.
        if (mMarkAdapter == null) {
            mMarkAdapter = new BookMarkAdapter(this, new ArrayList<BookMark>());
            lvMark.setAdapter(mMarkAdapter);
            lvMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BookMark mark = mMarkAdapter.getData(position);
                    // A null entry shows the invalid-mark toast instead of moving the widget.
                    if (mark != null) {
                        mPageWidget.setPosition(new int[]{mark.chapter, mark.startPos, mark.endPos});
                        hideReadBar();
                    } else {
                        ToastUtils.showSingleToast("书签无效");
                    }
                }
            });
        }
        mMarkAdapter.clear();
        mMarkList = SettingManager.getInstance().getBookMarks(bookId);
        if (mMarkList != null && mMarkList.size() > 0) {
            Collections.reverse(mMarkList);
            mMarkAdapter.addAll(mMarkList);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress event) {
        // Events for other books are ignored. While the bottom bar is hidden the progress text is
        // hidden too, so progress shows only alongside the bars.
        if (bookId.equals(event.bookId)) {
            if (isVisible(mLlBookReadBottom)) {
                visible(mTvDownloadProgress);
                mTvDownloadProgress.setText(event.message);
            } else {
                gone(mTvDownloadProgress);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage msg) {
        // A message for this book is shown only while the bottom bar is visible, and a completion
        // message is hidden 2.5 seconds later.
        if (isVisible(mLlBookReadBottom) && bookId.equals(msg.bookId)) {
            visible(mTvDownloadProgress);
            mTvDownloadProgress.setText(msg.message);
            if (msg.isComplete) {
                mTvDownloadProgress.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gone(mTvDownloadProgress);
                    }
                }, 2500);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_WRITE_SETTINGS:
                break;
        }
    }

    /**
     * 按键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When volume flip is on, volume keys are consumed on key down and the page turn happens
        // in onKeyUp, so holding a key turns a single page.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {

                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_BACK:
                // Back closes, in this order, the contents popup, the settings panel and then the
                // bars. With all of them closed, an uncollected book finishes here, and a
                // collected one goes to the default back handling.
                if (mTocListPopupWindow != null && mTocListPopupWindow.isShowing()) {
                    mTocListPopupWindow.dismiss();
                    gone(mTvBookReadTocTitle);
                    return true;
                } else if (isVisible(rlReadAaSet)) {
                    gone(rlReadAaSet);
                    return true;
                } else if (isVisible(mLlBookReadBottom)) {
                    hideReadBar();
                    return true;
                } else {
                    if (!CollectionsManager.getInstance().isCollected(bookId)) {
                        finish();
                        return true;
                    }
                    break;
                }
            case KeyEvent.KEYCODE_MENU:
                toggleReadBar();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mPageWidget.nextPage();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (SettingManager.getInstance().isVolumeFlipEnable()) {
                mPageWidget.prePage();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //刷新书架
        EventManager.refreshCollectionIcon();
        EventManager.refreshCollectionList();

        //解注册
        EventBus.getDefault().unregister(this);
        getContentResolver().unregisterContentObserver(brightnessObserver);
        try {
            // The receiver is registered only in initPagerWidget, which does not run when initView
            // ends early, and unregisterReceiver throws for an unregistered receiver, hence the
            // catch.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }

        // Puts the system auto-brightness mode back to what initAASet found.
        if (isAutoLightness) {
            ScreenUtils.startAutoBrightness(this);
        } else {
            ScreenUtils.stopAutoBrightness(this);
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    /**
     * 开启自动调节亮度
     */
    private void startAutoLightness() {
        // Saves the choice, switches the system to auto and locks the seek bar. The brightness
        // observer skips the bar while the system is in auto mode.
        SettingManager.getInstance().saveAutoBrightness(true);
        ScreenUtils.startAutoBrightness(this);
        seekbarLightness.setEnabled(false);
    }

    /**
     * 关闭自动调节亮度
     */
    private void stopAutoLightness() {
        SettingManager.getInstance().saveAutoBrightness(false);
        ScreenUtils.stopAutoBrightness(this);
        // Converts the 0..255 system level to the bar's 0..100 scale: 128 gives (int)(128 / 255 ×
        // 100) = 50.
        seekbarLightness.setProgress((int) (ScreenUtils.getScreenBrightnessInt255() / 255f * 100));
        seekbarLightness.setEnabled(true);
    }

    /**
     * 计算FontSize
     */
    private void calcFontSize(int progress) {
        // Level 0..10 maps to 12 + 1.7 × level dp, so 0 gives 12 dp and 10 gives 29 dp. Levels
        // outside that range, such as those from the minus and plus buttons at either end, are
        // dropped.
        if (progress >= 0 && progress <= 10) {
            seekbarFontSize.setProgress(progress);
            mPageWidget.setFontSize(ScreenUtils.dpToPxInt(12 + 1.7f * progress));
        }
    }

    /**
     * 阅读时保持屏幕常亮
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the screen stays on only while the reader is in
        // front.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    /**
     * 改变 白天黑夜界面
     *
     * @param isNight
     */
    private void changeDayAndNight(boolean isNight) {

        if (isNight) {
            // On KitKat-only devices, while show is off, the base class's SetStatusBarColor is
            // used. Otherwise the window's status bar colour is set directly.
            if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                SetStatusBarColor(ContextCompat.getColor(this, R.color.darkcolor));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.darkcolor));
            }
            mLlBookReadTop.setBackgroundColor(getResources().getColor(R.color.darkcolor));
            mLlBookReadBottom.setBackgroundColor(getResources().getColor(R.color.darkcolor));
            mTvBookReadToc.setTextColor(getResources().getColor(R.color.darktextcolor));
            mTvBookReadSettings.setTextColor(getResources().getColor(R.color.darktextcolor));
            mTvBookReadMode.setTextColor(getResources().getColor(R.color.darktextcolor));
            mIvBack.setImageResource(R.drawable.icon_back_dark);
            tvBookMark.setImageResource(R.drawable.ic_menu_bookmark_dark);
        } else {

            if (!show && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                SetStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.free_status_bar));
            }

            mLlBookReadTop.setBackgroundColor(getResources().getColor(R.color.free_status_bar));
            mLlBookReadBottom.setBackgroundColor(getResources().getColor(R.color.free_status_bar));
            mTvBookReadToc.setTextColor(getResources().getColor(R.color.black_text));
            mTvBookReadSettings.setTextColor(getResources().getColor(R.color.black_text));
            mTvBookReadMode.setTextColor(getResources().getColor(R.color.black_text));
            mIvBack.setImageResource(R.drawable.btn_back_selector_write);
            tvBookMark.setImageResource(R.drawable.ic_menu_bookmark_write);

        }

    }


}
