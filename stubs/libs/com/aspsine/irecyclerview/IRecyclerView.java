// 小型替代品：irecyclerview 的 IRecyclerView（头部视图、下拉刷新、加载更多底部），按本项目的调用写成。
// setAdapter 把应用的适配器包起来：第 0 项是刷新提示，第 1 项是头部容器，最后一项是加载更多底部；
// 应用适配器拿到的位置仍是它自己的位置，它发出的 notify* 会转给包装适配器。
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    /** 刷新提示和头部容器占去的两项 */
    private static final int OFFSET = 2;
    /** 从顶部往下拉超过这个距离（dp）松手即刷新 */
    private static final int PULL_DP = 60;

    private final TextView mRefreshView;
    private final FrameLayout mRefreshContainer;
    private final LinearLayout mHeaderContainer;
    private final FrameLayout mFooterContainer;
    private final LoadMoreFooterView mLoadMoreFooterView;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private float mDownY;
    private boolean mDownAtTop;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshView = new TextView(context);
        mRefreshView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mRefreshView.setPadding(pad, pad, pad, pad);
        mRefreshView.setText("正在刷新…");
        mRefreshView.setVisibility(GONE);
        mRefreshContainer = wrap(mRefreshView);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView = new LoadMoreFooterView(context);
        mFooterContainer = wrap(mLoadMoreFooterView);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private FrameLayout wrap(View child) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frame.addView(child, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public void addHeaderView(View view) {
        mHeaderContainer.addView(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapperAdapter(adapter));
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    /** 只改变显示的刷新状态，不回调 onRefresh */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mRefreshView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreStatus(LoadMoreFooterView.Status status) {
        mLoadMoreFooterView.setStatus(status);
    }

    /** 在列表顶部按下、往下拉过 PULL_DP 后松手：显示刷新并回调 onRefresh */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
            // 第 0 项（刷新提示）高度为 0 时 canScrollVertically 不准，直接看第一个有高度的项是否在顶部
            // （高度为 0 的刷新提示和空头部滚动后会被回收）
            View first = getChildAt(0);
            mDownAtTop = first == null || (getChildAdapterPosition(first) <= (mHeaderContainer.getChildCount() > 0 ? 1 : OFFSET)
                    && first.getTop() >= getPaddingTop());
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && mDownAtTop && mRefreshEnabled && !mRefreshing
                && mOnRefreshListener != null && e.getY() - mDownY > PULL_DP * getResources().getDisplayMetrics().density) {
            // Nothing moves while the finger drags in this stub; the prompt appears only after a
            // release that passes the threshold. In the library, the refresh header follows the
            // pull as it happens.
            setRefreshing(true);
            mOnRefreshListener.onRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    /** 滚动后最后一条数据露出来时回调 onLoadMore（正在加载时不回调；到底后是否再加载由调用方的页码决定） */
    private void checkLoadMore() {
        if (mOnLoadMoreListener == null || mLoadMoreFooterView.getStatus() == LoadMoreFooterView.Status.LOADING
                || !(getLayoutManager() instanceof LinearLayoutManager)
                || getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= getAdapter().getItemCount() - 2) {
            // 滚动/布局过程中不能改数据，回调放到下一轮
            post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
                    }
                }
            });
        }
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + OFFSET, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + OFFSET, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + OFFSET, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + OFFSET, toPosition + OFFSET);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + OFFSET + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (position == 1) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position - OFFSET);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new ViewHolder(mRefreshContainer) {
                };
            } else if (viewType == TYPE_HEADER) {
                return new ViewHolder(mHeaderContainer) {
                };
            } else if (viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooterContainer) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= OFFSET && position < getItemCount() - 1) {
                mAdapter.onBindViewHolder(holder, position - OFFSET);
            }
        }
    }
}
