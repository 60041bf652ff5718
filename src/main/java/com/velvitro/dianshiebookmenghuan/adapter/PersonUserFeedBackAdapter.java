/*
 * Binds feedback entries to a recycler list whose rows are split into a user layout and a system
 * layout by view type. The type callback returns SYS_FEED_BACK for every entry, so getLayoutId
 * hands back the system layout and convert routes each row to setSysItemValues; the user branch is
 * reached only when a holder carries the user layout. Both setters fill an avatar, the content
 * text and a relative time from the same bean fields.
 */
package com.velvitro.dianshiebookmenghuan.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.velvitro.dianshiebookmenghuan.R;
import com.velvitro.dianshiebookmenghuan.bean.FeedBackList;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;

import java.util.List;

/**
 * des:意见反馈适配器
 */
public class PersonUserFeedBackAdapter extends MultiItemRecycleViewAdapter<FeedBackList.FeedbackListBean> {
    /**
     * View-type codes compared in getLayoutId; any value other than USER_FEED_BACK falls through
     * to the system layout.
     */
    public static final int USER_FEED_BACK = 7;
    public static final int SYS_FEED_BACK = 8;

    public PersonUserFeedBackAdapter(Context context, List<FeedBackList.FeedbackListBean> feedbacks) {
        super(context, feedbacks, new MultiItemTypeSupport<FeedBackList.FeedbackListBean>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == USER_FEED_BACK) {
                    return R.layout.item_feedback_list;
                } else {
                    return R.layout.item_feedback_system_list;
                }
            }

            @Override
            public int getItemViewType(int position, FeedBackList.FeedbackListBean msg) {
                return SYS_FEED_BACK;
            }
        });
    }

    @Override
    public void convert(ViewHolderHelper holder, FeedBackList.FeedbackListBean feedback) {

        // Dispatches on the layout id the holder was built with rather than on the item, so the
        // setter always matches the views that actually exist in that row.
        switch (holder.getLayoutId()) {
            case R.layout.item_feedback_list:
                setUserItemValues(holder, feedback, getPosition(holder));
                break;
            case R.layout.item_feedback_system_list:
                setSysItemValues(holder, feedback, getPosition(holder));
                break;

        }

    }

    private void setUserItemValues(ViewHolderHelper holder, final FeedBackList.FeedbackListBean feedback, final int position) {
        ImageView head = holder.getView(R.id.iv_head);
        ImageLoaderUtils.displayCircle(mContext, head,feedback.getImage(), R.mipmap.mine_noland, R.mipmap.mine_noland);
        holder.setText(R.id.tv_content, feedback.getContent());
        holder.setText(R.id.tv_time,TimeUtil.getfriendlyTime(mContext,feedback.getTime())  );
    }

    private void setSysItemValues(ViewHolderHelper holder, final FeedBackList.FeedbackListBean feedback, final int position) {
        ImageView head = holder.getView(R.id.iv_head_system);
        ImageLoaderUtils.displayCircle(mContext, head,feedback.getImage(), R.mipmap.mine_noland, R.mipmap.mine_noland);
        holder.setText(R.id.tv_content_system, feedback.getContent());
        holder.setText(R.id.tv_time_system, TimeUtil.getfriendlyTime(mContext,feedback.getTime()));
        // getDskey must be non-null, since equals is called on it. The time view is set to visible
        // or hidden on both branches because holders are reused, so a row hidden for a
        // "frist_item" entry would otherwise stay hidden when rebound to a later entry.
        if (feedback.getDskey().equals("frist_item")) {
            holder.setVisible(R.id.tv_time_system, false);
        } else {
            holder.setText(R.id.tv_time_system, TimeUtil.getfriendlyTime(mContext,feedback.getTime()));
            holder.setVisible(R.id.tv_time_system, true);
        }

    }


}
