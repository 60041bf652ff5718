// 小型替代品：多种条目类型的适配器所需的类型说明接口，按本项目的调用写成。
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
