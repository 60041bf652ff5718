/*
 * Settings screen with three toggles, each mirroring one stored boolean: volume flipping in
 * SettingManager, the "light" flag in PreferencesWrapper and the "isNight" flag in
 * SharedPreferencesUtil. initView sets each toggle from its stored value. Every click then flips
 * the stored value instead of reading the button's checked state, so button and store stay matched
 * only because they start matched.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.manager.SettingManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;

public class SettingActivity extends BaseActivity {
    PreferencesWrapper preferencesWrapper;
    private PreferencesWrapper mPre;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.btn_push_light)
    ToggleButton voiceContory;
    @Bind(R.id.lightalways)
    ToggleButton lightAlways;
    @Bind(R.id.daynight)
    ToggleButton daynight;


    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // mPre must exist before the "light" toggle is read and before its click handler can run.
        mPre = new PreferencesWrapper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        voiceContory.setChecked(SettingManager.getInstance().isVolumeFlipEnable());
        // Missing keys default to false, so the light and night toggles start unchecked until a
        // value has been saved.
        if (mPre.getBooleanValue("light", false)) {
            lightAlways.setChecked(true);
        } else {
            lightAlways.setChecked(false);
        }

        boolean isNight = SharedPreferencesUtil.getInstance().getBoolean("isNight", false);
        if (isNight) {
            daynight.setChecked(true);
        } else {
            daynight.setChecked(false);
        }


        voiceContory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the stored setting on each click; the button's own checked state,
                // already flipped by the click, is not consulted.
                if (SettingManager.getInstance().isVolumeFlipEnable()) {
                    SettingManager.getInstance().saveVolumeFlipEnable(false);
                } else {
                    SettingManager.getInstance().saveVolumeFlipEnable(true);
                }
            }
        });
        lightAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPre.getBooleanValue("light", false)) {
                    mPre.setBooleanValue("light", false);
                    // Each branch commits right after setting the value, so the choice is written
                    // on every click.
                    mPre.commit();
                } else {
                    mPre.setBooleanValue("light", true);
                    mPre.commit();
                }
            }
        });
        daynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip pattern for the night flag; only the stored value changes here, and
                // nothing in this activity reapplies a theme.
                if (SharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
                    SharedPreferencesUtil.getInstance().putBoolean("isNight", false);
                } else {
                    SharedPreferencesUtil.getInstance().putBoolean("isNight", true);
                }
            }
        });

    }
}
