/*
 * Binds the reading screen's views and click handlers onto a ReadActivity. bind looks up each
 * required view by id in source through the Finder, casts it into the matching field of target,
 * and for clickable views attaches a DebouncingOnClickListener that forwards to one target method.
 * unbind later sets every field that bind filled back to null. bind has to run once the layout
 * holding all these ids is in place, since each lookup is required.
 */
package com.velvitro.dianshiebookmenghuan.ui.read;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvitro.dianshiebookmenghuan.R;

/**
 * Typed on T so it serves ReadActivity and its subclasses alike. It writes the activity's fields
 * directly, which works only because they are package-visible and this class sits in the same
 * package.
 */
public class ReadActivity$$ViewBinder<T extends ReadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each click listener reads the final target
        // and never view, so reassigning view afterwards leaves earlier listeners intact.
        View view;
        // The message argument only names the field and handler for the Finder's error when the id
        // is missing from the layout. castView then narrows the found view to the field's declared
        // type.
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClickBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        // DebouncingOnClickListener lets one click through and ignores taps that follow in quick
        // succession, so a fast double tap on back does not run onClickBack several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // flReadWidget gets no listener here, because ReadActivity removes and adds page widgets
        // inside this container itself.
        view = finder.findRequiredView(source, R.id.flReadWidget, "field 'flReadWidget'");
        target.flReadWidget = finder.castView(view, R.id.flReadWidget, "field 'flReadWidget'");
        view = finder.findRequiredView(source, R.id.llBookReadTop, "field 'mLlBookReadTop'");
        target.mLlBookReadTop = finder.castView(view, R.id.llBookReadTop, "field 'mLlBookReadTop'");
        view = finder.findRequiredView(source, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
        target.mTvBookReadTocTitle = finder.castView(view, R.id.tvBookReadTocTitle, "field 'mTvBookReadTocTitle'");
        // The mode, settings and contents buttons each keep a field as well as a handler, because
        // ReadActivity recolours their text and icons when night mode changes.
        view = finder.findRequiredView(source, R.id.tvBookReadMode, "field 'mTvBookReadMode' and method 'onClickChangeMode'");
        target.mTvBookReadMode = finder.castView(view, R.id.tvBookReadMode, "field 'mTvBookReadMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChangeMode();
            }
        });
        view = finder.findRequiredView(source, R.id.tvBookReadSettings, "field 'mTvBookReadSettings' and method 'setting'");
        target.mTvBookReadSettings = finder.castView(view, R.id.tvBookReadSettings, "field 'mTvBookReadSettings'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        view = finder.findRequiredView(source, R.id.tvBookReadToc, "field 'mTvBookReadToc' and method 'onClickToc'");
        target.mTvBookReadToc = finder.castView(view, R.id.tvBookReadToc, "field 'mTvBookReadToc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToc();
            }
        });
        view = finder.findRequiredView(source, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
        target.mLlBookReadBottom = finder.castView(view, R.id.llBookReadBottom, "field 'mLlBookReadBottom'");
        view = finder.findRequiredView(source, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
        target.mRlBookReadRoot = finder.castView(view, R.id.rlBookReadRoot, "field 'mRlBookReadRoot'");
        view = finder.findRequiredView(source, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
        target.mTvDownloadProgress = finder.castView(view, R.id.tvDownloadProgress, "field 'mTvDownloadProgress'");
        view = finder.findRequiredView(source, R.id.rlReadAaSet, "field 'rlReadAaSet'");
        target.rlReadAaSet = finder.castView(view, R.id.rlReadAaSet, "field 'rlReadAaSet'");
        view = finder.findRequiredView(source, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus' and method 'brightnessMinus'");
        target.ivBrightnessMinus = finder.castView(view, R.id.ivBrightnessMinus, "field 'ivBrightnessMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brightnessMinus();
            }
        });
        // The two seek bars are bound without listeners; ReadActivity.initAASet attaches their
        // change listeners instead.
        view = finder.findRequiredView(source, R.id.seekbarLightness, "field 'seekbarLightness'");
        target.seekbarLightness = finder.castView(view, R.id.seekbarLightness, "field 'seekbarLightness'");
        view = finder.findRequiredView(source, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus' and method 'brightnessPlus'");
        target.ivBrightnessPlus = finder.castView(view, R.id.ivBrightnessPlus, "field 'ivBrightnessPlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.brightnessPlus();
            }
        });
        view = finder.findRequiredView(source, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus' and method 'fontsizeMinus'");
        target.tvFontsizeMinus = finder.castView(view, R.id.tvFontsizeMinus, "field 'tvFontsizeMinus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fontsizeMinus();
            }
        });
        view = finder.findRequiredView(source, R.id.seekbarFontSize, "field 'seekbarFontSize'");
        target.seekbarFontSize = finder.castView(view, R.id.seekbarFontSize, "field 'seekbarFontSize'");
        view = finder.findRequiredView(source, R.id.tvFontsizePlus, "field 'tvFontsizePlus' and method 'fontsizePlus'");
        target.tvFontsizePlus = finder.castView(view, R.id.tvFontsizePlus, "field 'tvFontsizePlus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fontsizePlus();
            }
        });
        view = finder.findRequiredView(source, R.id.rlReadMark, "field 'rlReadMark'");
        target.rlReadMark = finder.castView(view, R.id.rlReadMark, "field 'rlReadMark'");
        view = finder.findRequiredView(source, R.id.tvAddMark, "field 'tvAddMark' and method 'addBookMark'");
        target.tvAddMark = finder.castView(view, R.id.tvAddMark, "field 'tvAddMark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBookMark();
            }
        });
        view = finder.findRequiredView(source, R.id.lvMark, "field 'lvMark'");
        target.lvMark = finder.castView(view, R.id.lvMark, "field 'lvMark'");
        // The layout id book_type fills cbAutoBrightness, so renaming either side must keep this
        // pair in step. Its click listener is set in ReadActivity.initAASet rather than here.
        view = finder.findRequiredView(source, R.id.book_type, "field 'cbAutoBrightness'");
        target.cbAutoBrightness = finder.castView(view, R.id.book_type, "field 'cbAutoBrightness'");
        view = finder.findRequiredView(source, R.id.gvTheme, "field 'gvTheme'");
        target.gvTheme = finder.castView(view, R.id.gvTheme, "field 'gvTheme'");
        view = finder.findRequiredView(source, R.id.add_shelf, "field 'addShelf' and method 'addShelf'");
        target.addShelf = finder.castView(view, R.id.add_shelf, "field 'addShelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addShelf();
            }
        });
        view = finder.findRequiredView(source, R.id.tvBookMark, "field 'tvBookMark' and method 'onClickMark'");
        target.tvBookMark = finder.castView(view, R.id.tvBookMark, "field 'tvBookMark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMark();
            }
        });
        // The switch button and the three flip-style buttons each call their own handler. In
        // ReadActivity the three flip handlers store flipStyle 0, 1 or 2 and rebuild the page
        // widget.
        view = finder.findRequiredView(source, R.id.fanJian, "field 'mFanJian' and method 'changeFanJian'");
        target.mFanJian = finder.castView(view, R.id.fanJian, "field 'mFanJian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeFanJian();
            }
        });
        view = finder.findRequiredView(source, R.id.fangzhen, "field 'mFangzhen' and method 'changeFangzhen'");
        target.mFangzhen = finder.castView(view, R.id.fangzhen, "field 'mFangzhen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeFangzhen();
            }
        });
        view = finder.findRequiredView(source, R.id.huadong, "field 'mHuadong' and method 'huadong'");
        target.mHuadong = finder.castView(view, R.id.huadong, "field 'mHuadong'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.huadong();
            }
        });
        view = finder.findRequiredView(source, R.id.wu, "field 'mWu' and method 'wu'");
        target.mWu = finder.castView(view, R.id.wu, "field 'mWu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wu();
            }
        });
        // tvClear is looked up only to attach clearBookMark. No field keeps it, which is why
        // unbind has no line for it.
        view = finder.findRequiredView(source, R.id.tvClear, "method 'clearBookMark'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearBookMark();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same 28 fields that bind assigned, in the same order, so any field read after
        // unbind gives null.
        target.mIvBack = null;
        target.flReadWidget = null;
        target.mLlBookReadTop = null;
        target.mTvBookReadTocTitle = null;
        target.mTvBookReadMode = null;
        target.mTvBookReadSettings = null;
        target.mTvBookReadToc = null;
        target.mLlBookReadBottom = null;
        target.mRlBookReadRoot = null;
        target.mTvDownloadProgress = null;
        target.rlReadAaSet = null;
        target.ivBrightnessMinus = null;
        target.seekbarLightness = null;
        target.ivBrightnessPlus = null;
        target.tvFontsizeMinus = null;
        target.seekbarFontSize = null;
        target.tvFontsizePlus = null;
        target.rlReadMark = null;
        target.tvAddMark = null;
        target.lvMark = null;
        target.cbAutoBrightness = null;
        target.gvTheme = null;
        target.addShelf = null;
        target.tvBookMark = null;
        target.mFanJian = null;
        target.mFangzhen = null;
        target.mHuadong = null;
        target.mWu = null;
    }
}
