// 小型替代品：flyco tablayout 的 CommonTabLayout，一排代码里建的标签（图标 + 文字），按本项目的调用写成。
// 点别的标签：选中它并回调 onTabSelect；点当前标签：回调 onTabReselect；setCurrentTab 只改显示。
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECT = 0xFFD84B3F;
    private static final int COLOR_UNSELECT = 0xFF888888;
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    /**
     * attrs only reach super; the library reads its tl_ styling attributes from them.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list gives no tabs here, whereas the library throws IllegalStateException for a
     * null or empty list.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        removeAllViews();
        int icon = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabEntitys.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams(icon, icon));
            TextView title = new TextView(getContext());
            title.setTextSize(12);
            title.setText(tabEntitys.get(i).getTabTitle());
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == mCurrentTab) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * Only the icon and text colour change; no indicator or underline is drawn, unlike the
     * library.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean select = i == mCurrentTab;
            CustomTabEntity entity = mTabEntitys.get(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(select ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(select ? COLOR_SELECT : COLOR_UNSELECT);
        }
    }
}
