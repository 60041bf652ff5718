/*
 * Shows a bottom-styled dialog with three choices: open this app's store page, go to the feedback
 * screen, or close. initViews attaches click handlers to the three text views found in the given
 * view, and show widens the window to three quarters of the display width.
 */
package com.velvitro.dianshiebookmenghuan.weiget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.ui.activity.PersonalUserFeedBackActivity;
import com.velvitro.dianshiebookmenghuan.utils.ToastUitl;

public class LoginDialog extends BaseAlertDialog{

    private Context mContext;

    public LoginDialog(Context context) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        Window window = getWindow();
        // Clearing these flags lets the dialog window take focus and work with the input method,
        // and the soft keyboard is requested as always visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_view;
    }


    @Override
    public void initViews(View convertView) {

        TextView goodComment = convertView.findViewById(R.id.goodComment);
        TextView advice = convertView.findViewById(R.id.advice);
        TextView noThanks = convertView.findViewById(R.id.noThanks);


        goodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store choice leaves the dialog open, unlike the other two choices.
                launchAppDetail(mContext, mContext.getPackageName());
            }
        });
        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PersonalUserFeedBackActivity.startAction(mContext);
            }
        });
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void launchAppDetail(Context mContext, String pkgName) {
        try {
            if (!TextUtils.isEmpty(pkgName)) {
                // An empty or null package name does nothing. Setting the Play Store package
                // limits the intent to that app; when it cannot be started, startActivity throws
                // and the catch shows a toast instead.
                Uri uri = Uri.parse(
                        "market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                // A new task is needed because the context passed in may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            ToastUitl.show(mContext.getString(R.string.jump_googleplay_fail), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1080 px wide display this gives 810 px; only the width is changed, and the height
        // keeps its current value.
        p.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.75); // 宽度设置为屏幕的0.75
        dialogWindow.setAttributes(p);
    }

}
