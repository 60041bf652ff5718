/*
 * Shows the user feedback form: an advice box limited to 500 characters with a live counter, a
 * contact field and a send button. initView attaches the text watcher and the click listeners. The
 * button sends non-empty advice through FeedBackPresenter together with the app version, the ebook
 * code, the contact text and the device MAC address. A successful reply arrives in
 * returnFeedbackData, which shows a toast and closes the screen about four seconds later from a
 * separate thread.
 */
package com.velvitro.dianshiebookmenghuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.FeedBack;
import com.velvitro.dianshiebookmenghuan.presenter.FeedBackPresenter;
import com.velvitro.dianshiebookmenghuan.presenter.contract.FeedBackContract;
import com.velvitro.dianshiebookmenghuan.presenter.model.FeedBackModel;
import com.velvitro.dianshiebookmenghuan.ui.base.BaseActivity;
import com.velvitro.dianshiebookmenghuan.utils.MachineInfoUtil;

public class PersonalUserFeedBackActivity extends BaseActivity<FeedBackPresenter, FeedBackModel> implements FeedBackContract.View {

    /**
     * 个人中心用户反馈页面，
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.words)
    TextView mWords;
    @Bind(R.id.advice_edit)
    EditText mAdviceEdit;
    @Bind(R.id.contactInfor)
    EditText mContactInfor;
    @Bind(R.id.advice_button)
    TextView mAdviceButton;


    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, PersonalUserFeedBackActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_user_feed_back;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        //意见输入框的监听
        mAdviceEdit.addTextChangedListener(mTextWatcher);
        //toolBar后退按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists from API 21 and plays any return transition before
                // closing; older versions just finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        //反馈按钮的点击事件
        mAdviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input counts as empty and only shows a toast. The advice is
                // trimmed again when sent, but the contact text is sent as typed, even if empty.
                if (mAdviceEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(PersonalUserFeedBackActivity.this, getString(R.string.contentNoEmpty), Toast.LENGTH_LONG).show();
                } else {
                    //如果内容不为空向服务器请求
                    mPresenter.addFeedbackListDataRequest(MachineInfoUtil.getVersionCode(PersonalUserFeedBackActivity.this), getString(R.string.app_ebook_code),
                            mAdviceEdit.getText().toString().trim(), mContactInfor.getText().toString(), MachineInfoUtil.getInstance(PersonalUserFeedBackActivity.this).macAddress);
                }
            }
        });
    }


    /**
     * 意见输入框内容检测
     */
    private CharSequence inputText; //输入后的文本
    /**
     * editStart and editEnd hold the selection read in afterTextChanged and are used to cut the
     * extra character and restore the cursor.
     */
    private int editStart;//光标开始位置
    private int editEnd;//光标结束位置

    /**
     * onTextChanged keeps the changed text in inputText and afterTextChanged reads it, relying on
     * Android calling the two in that order for each edit.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            editStart = mAdviceEdit.getSelectionStart();
            editEnd = mAdviceEdit.getSelectionEnd();
            // inputText is the text after the change, set in onTextChanged. For example, typing the
            // 501st character shows "501/500".
            mWords.setText(inputText.length() + "/500");
            if (inputText.length() > 500) {

                Toast.makeText(PersonalUserFeedBackActivity.this, getString(R.string.moreWords), Toast.LENGTH_SHORT).show();
                // Deletes from one character before the selection start to the selection end,
                // which is the character just before the cursor when nothing is selected. setText
                // then runs this watcher again, so the counter is refreshed from the shortened
                // text, and setSelection moves the cursor to the saved start.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                mAdviceEdit.setText(s);
                mAdviceEdit.setSelection(tempSelection);

            }
        }
    };

    /**
     * 反馈成功
     */
    @Override
    public void returnFeedbackData(FeedBack feedbacksummary) {
        Toast.makeText(PersonalUserFeedBackActivity.this, getString(R.string.feedbackSuccess), Toast.LENGTH_LONG).show();
        // The wait runs on a separate thread, so the UI thread is not blocked during the delay
        // before finish().
        new MyThread().start();

    }


    class MyThread extends Thread{
        @Override
        public void run() {
            try {
                // An interrupt during the 4000 ms wait skips finish() and only prints the stack
                // trace, leaving the screen open.
                Thread.currentThread().sleep(4000);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

}
