/*
 * Checks that the settings screen's three toggles show stored flags and that each click changes
 * only its own flag. It seeds one flag, builds SettingActivity, compares the toggle states with
 * the expected string, clicks all three and reads the three backing stores through stored(). A
 * second, fresh activity then confirms the toggles are read back from storage, and one more click
 * confirms a single flag moves.
 */
package com.velvitro.dianshiebookmenghuan;

import android.widget.ToggleButton;

import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.activity.SettingActivity;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * checked() and stored() both report in this order, so the expected strings only match if the
     * toggle order lines up with stored(): volume flip, then the "light" key, then "isNight".
     */
    private static final int[] TOGGLES = {R.id.btn_push_light, R.id.lightalways, R.id.daynight};

    @Test
    public void togglesShowTheStoredFlagsAndEachClickFlipsItsOwn() {
        // Only the first flag is set, so "true false false" shows the screen takes that value from
        // storage rather than defaulting every toggle.
        SettingManager.getInstance().saveVolumeFlipEnable(true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("true false false", checked(activity));
        for (int id : TOGGLES) {
            activity.findViewById(id).performClick();
        }
        assertEquals("false true true", stored());

        // A fresh activity has no in-memory toggle state, so "false true true" here proves the
        // three values were read back from storage.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("false true true", checked(activity));
        activity.findViewById(R.id.lightalways).performClick();
        assertEquals("false false true", stored());
    }

    private static String checked(SettingActivity activity) {
        String s = "";
        for (int id : TOGGLES) {
            s += " " + ((ToggleButton) activity.findViewById(id)).isChecked();
        }
        // trim drops the space added before the first value, giving e.g. "true false false".
        return s.trim();
    }

    /** 三个开关存下的值：音量翻页、常亮、夜间（阅读界面读的就是第一和第三个） */
    private static String stored() {
        return SettingManager.getInstance().isVolumeFlipEnable() + " "
                + new PreferencesWrapper(RuntimeEnvironment.getApplication()).getBooleanValue("light", false) + " "
                + SharedPreferencesUtil.getInstance().getBoolean("isNight", false);
    }
}
