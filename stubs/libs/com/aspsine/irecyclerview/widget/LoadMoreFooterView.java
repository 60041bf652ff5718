// 小型替代品：irecyclerview 的加载更多底部视图（一个代码里建的 TextView），按本项目的调用写成。
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setStatus(Status.GONE);
    }

    /**
     * In this stub, ERROR only shows text, and tapping the footer does nothing. The library's
     * footer passes such taps to a retry listener, which this stub does not have.
     */
    public void setStatus(Status status) {
        mStatus = status;
        setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
        setText(status == Status.LOADING ? "正在加载…" : status == Status.ERROR ? "加载失败" : status == Status.THE_END ? "没有更多了" : "");
    }

    public Status getStatus() {
        return mStatus;
    }
}
