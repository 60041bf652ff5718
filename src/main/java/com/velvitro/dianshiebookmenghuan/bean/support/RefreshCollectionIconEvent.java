package com.velvitro.dianshiebookmenghuan.bean.support;

/**
 * 刷新收藏小图标事件
 */

public class RefreshCollectionIconEvent {
}
