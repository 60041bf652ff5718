/*
 * Exercises the main screen's fourth tab, which shows the version and links to settings, feedback
 * and a rating dialog. setUp opens that tab and clears recorded activity starts, so each check
 * sees only the starts caused by its own clicks. The rating test walks the dialog's choices: rate
 * in the store, fall back to a toast when no store can open, go to feedback, or just close.
 */
package com.velvitro.dianshiebookmenghuan;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.PersonalUserFeedBackActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.velvitro.dianshiebookmenghuan.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CenterTest {

    /**
     * Shared by both tests and rebuilt before each one.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getChildAt(3).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Starting the main screen may record starts of its own. Clearing them ties
        // getNextStartedActivity to the clicks below.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void meTabShowsTheVersionAndOpensSettingsAndFeedback() {
        assertEquals("V1", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        click(activity.findViewById(R.id.setting));
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.advice));
        assertEquals(PersonalUserFeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogRatesInTheStoreOrToastsAndLeadsToFeedbackOrCloses() {
        Dialog dialog = openRating();
        // The dialog is sized to three quarters of the display width, for example 480 on a
        // 640-wide display.
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4, dialog.getWindow().getAttributes().width);
        click(dialog.findViewById(R.id.goodComment));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store page is addressed by the app's own package name and pinned to the store app's
        // package.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        // 没有应用商店：打不开时提示
        shadowOf(activity.getApplication()).checkActivities(true);
        click(dialog.findViewById(R.id.goodComment));
        assertEquals(activity.getString(R.string.jump_googleplay_fail), ShadowToast.getTextOfLatestToast());
        // A failed store launch leaves the dialog open so another choice can be made.
        assertTrue(dialog.isShowing());

        click(dialog.findViewById(R.id.advice));
        assertFalse(dialog.isShowing());
        assertEquals(PersonalUserFeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog = openRating();
        click(dialog.findViewById(R.id.noThanks));
        assertFalse(dialog.isShowing());
        // The no-thanks choice only closes the dialog and starts nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens the rating dialog from the comment entry and returns the last dialog Robolectric saw,
     * after checking it is on screen.
     */
    private Dialog openRating() {
        click(activity.findViewById(R.id.comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
