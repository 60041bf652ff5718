// 小型替代品：通用适配器里的分页状态（只有刷新标记），按本项目的调用写成。
package com.aspsine.irecyclerview.universaladapter;

public class PageBean {
    // 新建时当作刷新：第一次回来的数据替换列表
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
