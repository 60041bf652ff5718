// 小型替代品：本项目调用到的 irecyclerview 下拉刷新回调，按本项目的调用写成。
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
