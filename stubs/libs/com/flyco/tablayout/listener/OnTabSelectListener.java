// 小型替代品：flyco tablayout 的标签选中回调，按本项目的调用写成。
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
