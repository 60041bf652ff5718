/*
 * Personal-settings page that shows the app version code and opens the settings screen, the
 * feedback screen or a LoginDialog when tapped. ButterKnife wires the taps to the @OnClick
 * methods. key computes a Base64 SHA digest of the app's signing certificates.
 */
package com.velvitro.dianshiebookmenghuan.ui.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.ui.activity.PersonalUserFeedBackActivity;
import com.velvitro.dianshiebookmenghuan.ui.activity.SettingActivity;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseFragment;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;
import com.velvitro.dianshiebookmenghuan.utils.PreferencesWrapper;
import com.velvitro.dianshiebookmenghuan.weiget.dialog.LoginDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CenterFragment extends BaseFragment {
    @Bind(R.id.setting)
    RelativeLayout mSetting;
    @Bind(R.id.tv_version)
    TextView check;
    private PreferencesWrapper mPre;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_personal_settings;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mPre = new PreferencesWrapper(getContext());
        // The version code gets a "V" prefix, so code 12 shows as "V12".
        check.setText("V" + MachineInfoUtil.getVersionCode(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.setting)
    public void clickSetting() {
        SettingActivity.startAction(getContext());
    }


    @OnClick(R.id.advice)
    public void advice() {
        PersonalUserFeedBackActivity.startAction(getContext());
    }

    @OnClick(R.id.comment)
    public void onClick() {

        final LoginDialog dialog = new LoginDialog(getContext());
        dialog.show();
    }


    /**
     * Reads the package's signatures and hashes each certificate with SHA (SHA-1 in Java), then
     * Base64-encodes the result with flag 0 (DEFAULT, which adds a trailing newline). The loop
     * overwrites key, so the value for the last signature is returned. It returns null if no
     * signatures are found or any exception occurs, including a null signature array.
     */
    public String key(Activity context) {  // 传进去activity就可以
        String key = null;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Log.e("Package Name=", context.getApplicationContext().getPackageName());
            Signature[] arrSignature;

            arrSignature = packageInfo.signatures;
            for (Signature sig : arrSignature) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                key = new String(Base64.encode(md.digest(), 0));
                Log.d("okhttp---", key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return key;
    }

}
