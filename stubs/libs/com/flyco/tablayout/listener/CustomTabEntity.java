// 小型替代品：flyco tablayout 的标签数据接口，按本项目的调用写成。
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
