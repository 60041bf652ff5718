// 小型替代品：本项目调用到的 irecyclerview 加载更多回调，按本项目的调用写成。
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
