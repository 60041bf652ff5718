package com.velvitro.dianshiebookmenghuan.bean.support;

/**
 * 刷新收藏列表
 */

public class RefreshCollectionListEvent {
}
