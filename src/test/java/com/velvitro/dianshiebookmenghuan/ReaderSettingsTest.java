/*
 * Drives the reader's settings panel in ReadActivity and checks each control's visible effect and
 * its stored value. The controls covered are flip style, day/night mode, theme, font size,
 * brightness and simplified/traditional text. Most tests reopen the book through
 * ReaderTest.fromDetail and check that the choice survives the reopen. The page widget is fetched
 * again after each change because a flip style change puts a new view in the frame. Colour checks
 * read resources, view backgrounds and, through reflection, the colour the widget paints.
 */
package com.velvitro.dianshiebookmenghuan;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.read.ReadActivity;
import com.velvitro.dianshiebookmenghuan.utils.ScreenUtils;
import com.velvitro.dianshiebookmenghuan.weiget.readview.BaseReadView;
import com.velvitro.dianshiebookmenghuan.weiget.readview.NoAimWidget;
import com.velvitro.dianshiebookmenghuan.weiget.readview.OverlappedWidget;
import com.velvitro.dianshiebookmenghuan.weiget.readview.PageWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.velvitro.dianshiebookmenghuan.ReaderTest.background;
import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.fromDetail;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.tap;
import static com.velvitro.dianshiebookmenghuan.ReaderTest.widget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReaderSettingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    /**
     * Reads through Resources.getColor, so the expected value comes from the same resource the
     * activity uses.
     */
    private static int color(ReadActivity a, int id) {
        return a.getResources().getColor(id);
    }

    /**
     * Asserts that the view's ColorDrawable has the resource colour and returns that colour, so a
     * caller can also compare it with the page widget's painted colour.
     */
    private static int assertBackground(ReadActivity a, int id, int viewId) {
        assertEquals(color(a, id), ((ColorDrawable) a.findViewById(viewId).getBackground()).getColor());
        return color(a, id);
    }

    @Test
    public void eachFlipStyleTurnsPagesAndIsRemembered() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        // Button ids and widget classes are paired by index: each click must swap in the matching
        // BaseReadView subclass.
        int[] ids = {R.id.huadong, R.id.wu, R.id.fangzhen};
        Class<?>[] kinds = {OverlappedWidget.class, NoAimWidget.class, PageWidget.class};
        for (int i = 0; i < 3; i++) {
            // The page start is taken from the current widget before the click. The new widget
            // must open at that same offset.
            int start = widget(a).getReadPos()[1];
            click(a.findViewById(ids[i]));
            TestSupport.waitFor(() -> widget(a).getHeadLine().length() > 0);
            BaseReadView w = widget(a);
            assertEquals(kinds[i], w.getClass());
            assertEquals(start, w.getReadPos()[1]);
            // On a first page there is nothing to go back to, so the tap goes forward; elsewhere
            // it goes back. Either way the page start must change.
            tap(w, start == 0 ? 0.9f : 0.1f);
            assertTrue(start != w.getReadPos()[1]);
        }
        // After "wu" is chosen, a newly opened reader must build a NoAimWidget, which shows that
        // the style is stored rather than held by the activity.
        click(a.findViewById(R.id.wu));
        assertEquals(NoAimWidget.class, widget(fromDetail("1", null).get()).getClass());
    }

    @Test
    public void dayAndNightSwapColoursAndIconsAndAreRemembered() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        TextView mode = a.findViewById(R.id.tvBookReadMode);
        click(mode);
        // Night mode is stored under the "isNight" preference. The button label then offers
        // switching back to day.
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("isNight", false));
        assertEquals(color(a, R.color.reader_theme_6), background(widget(a)));
        assertEquals(a.getString(R.string.book_read_mode_day_manual_setting), mode.getText());
        assertBackground(a, R.color.darkcolor, R.id.llBookReadTop);
        assertEquals(R.drawable.icon_back_dark, shadowOf(((ImageView) a.findViewById(R.id.ivBack)).getDrawable()).getCreatedFromResId());
        // A second reader opened after the toggle must start in night colours with the day label,
        // without any click.
        ReadActivity b = fromDetail("1", null).get();
        assertEquals(color(b, R.color.reader_theme_6), background(widget(b)));
        assertEquals(b.getString(R.string.book_read_mode_day_manual_setting), ((TextView) b.findViewById(R.id.tvBookReadMode)).getText());
        click(b.findViewById(R.id.tvBookReadMode));
        // The default passed here is true, so the assertion only passes if false is really stored.
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("isNight", true));
        assertEquals(color(b, R.color.reader_theme_0), background(widget(b)));
        assertBackground(b, R.color.free_status_bar, R.id.llBookReadTop);
    }

    @Test
    public void eachThemeChangesTheBackground() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        GridView themes = a.findViewById(R.id.gvTheme);
        int[] colors = {R.color.reader_theme_0, R.color.reader_theme_1, R.color.reader_theme_2,
                R.color.reader_theme_3, R.color.reader_theme_4, R.color.reader_theme_5};
        // Each click on a grid item must store its index as the read theme. The background of the
        // root view and the colour the widget paints must both equal that theme's colour.
        for (int i = 5; i >= 0; i--) {
            themes.performItemClick(null, i, i);
            assertEquals(i, SettingManager.getInstance().getReadTheme());
            assertEquals(assertBackground(a, colors[i], R.id.rlBookReadRoot), background(widget(a)));
        }
    }

    @Test
    public void fontSizeButtonsAndBarRepaginate() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        SeekBar bar = a.findViewById(R.id.seekbarFontSize);
        assertEquals(4, bar.getProgress()); // the step nearest to the default 18 dp
        int end = widget(a).getReadPos()[2];
        // Progress 10 maps to 29 dp. The larger text must end the current page earlier than
        // before.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 10, true);
        assertEquals(ScreenUtils.dpToPxInt(29), SettingManager.getInstance().getReadFontSize());
        assertTrue(widget(a).getReadPos()[2] < end);
        // Plus at progress 10 leaves the size at 29 dp, so 10 is the top step.
        click(a.findViewById(R.id.tvFontsizePlus));
        assertEquals(ScreenUtils.dpToPxInt(29), SettingManager.getInstance().getReadFontSize());
        // Ten minus clicks reach progress 0; the eleventh shows that the bar stops at 0, which
        // maps to 12 dp. The smaller text fits more bytes, so the page ends later.
        for (int i = 0; i < 11; i++) {
            click(a.findViewById(R.id.tvFontsizeMinus));
        }
        assertEquals(0, bar.getProgress());
        assertEquals(ScreenUtils.dpToPxInt(12), SettingManager.getInstance().getReadFontSize());
        assertTrue(widget(a).getReadPos()[2] > end);
        click(a.findViewById(R.id.tvFontsizePlus));
        click(a.findViewById(R.id.tvFontsizePlus));
        // Two plus clicks from 0 must be stored, so a newly opened reader shows progress 2.
        SeekBar reopened = fromDetail("1", null).get().findViewById(R.id.seekbarFontSize);
        assertEquals(2, reopened.getProgress());
    }

    @Test
    public void brightnessButtonsBarAndAutoFollowTheirRules() throws Exception {
        ActivityController<ReadActivity> c = fromDetail("1", null);
        ReadActivity a = c.get();
        SeekBar bar = a.findViewById(R.id.seekbarLightness);
        // The bar starts at 50. Each button press moves the screen brightness by 2, so minus then
        // plus goes 50, 48, 50.
        assertEquals(50, bar.getProgress());
        click(a.findViewById(R.id.ivBrightnessMinus));
        assertEquals(48, ScreenUtils.getScreenBrightness());
        click(a.findViewById(R.id.ivBrightnessPlus));
        assertEquals(50, ScreenUtils.getScreenBrightness());
        // Bar progress and the system setting use different scales: progress 20 is written to
        // Settings.System as 51.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 20, true);
        assertEquals(51, Settings.System.getInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // Turning auto brightness on stores the setting, switches the system mode and disables the
        // bar. A plus press then leaves the screen brightness at 20 instead of stepping it.
        click(a.findViewById(R.id.book_type));
        assertTrue(SettingManager.getInstance().isAutoBrightness());
        assertTrue(ScreenUtils.isAutoBrightness(a));
        assertFalse(bar.isEnabled());
        click(a.findViewById(R.id.ivBrightnessPlus));
        assertEquals(20, ScreenUtils.getScreenBrightness());
        click(a.findViewById(R.id.book_type));
        assertFalse(ScreenUtils.isAutoBrightness(a));
        assertTrue(bar.isEnabled());
        Uri brightness = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // Exactly one observer watches the brightness setting while the reader is alive.
        // Destroying the activity must unregister it.
        assertEquals(1, shadowOf(a.getContentResolver()).getContentObservers(brightness).size());
        c.pause().stop().destroy();
        assertTrue(shadowOf(a.getContentResolver()).getContentObservers(brightness).isEmpty());
    }

    @Test
    public void fanJianConvertsTheShownTextAndBack() throws Exception {
        ReadActivity a = fromDetail("1", null).get();
        assertTrue(widget(a).getHeadLine().contains("陆青背着半篓草药从后山下来"));
        // The first click stores 1 under "simpleComplex" and converts the shown page to
        // traditional characters; the second click converts it back to the original text.
        click(a.findViewById(R.id.fanJian));
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("simpleComplex"));
        assertTrue(widget(a).getHeadLine().contains("陸青"));
        click(a.findViewById(R.id.fanJian));
        assertTrue(widget(a).getHeadLine().contains("陆青背着半篓草药从后山下来"));
    }
}
