/*
 * Tests MainActivity's first screen. The tab bar opens on tab 0, and each tab click leaves only
 * its own fragment visible. The "simpleComplex" preference is chosen from the system locale on
 * first start: zh-rCN gives 0, while the default test locale gives 1. A value stored later is kept
 * on the next start.
 */
package com.velvitro.dianshiebookmenghuan;

import android.support.v4.app.Fragment;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Fragment tags in tab order: tag i must be the only visible fragment when tab i is selected.
     */
    private static final String[] TAGS = {"bookCityFragment", "bookShelfFragment", "classfiyFragment", "centerFragment"};

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void startsOnTheStoreTabAndEachTabShowsOnlyItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("simpleComplex", -1));
        // Walking from tab 3 down to 0 makes every click change the selection, including the last
        // one back to the starting tab.
        for (int tab = 3; tab >= 0; tab--) {
            View tabView = tabs.getChildAt(tab);
            assertTrue(activity.findViewById(R.id.tab_layout).isShown());
            tabView.performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertEquals(tab, tabs.getCurrentTab());
            for (int i = 0; i < TAGS.length; i++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                assertEquals(TAGS[i], i == tab, !fragment.isHidden());
            }
        }
        // With the zh-rCN qualifier the Simplified Chinese strings are loaded, so book_store reads
        // "书城".
        assertEquals("书城", activity.getString(R.string.book_store));
    }

    @Test
    public void aNonChineseSystemDefaultsToTraditionalOnce() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("simpleComplex", -1));
        // Overwriting the value with 0 and starting again checks that the locale default is
        // applied only while no value is stored. The test also expects "issimple" to be stored as
        // false.
        SharedPreferencesUtil.getInstance().putInt("simpleComplex", 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, SharedPreferencesUtil.getInstance().getInt("simpleComplex", -1));
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("issimple", true));
    }
}
