/*
 * Posts the refresh events for the collection list and its icon on the default EventBus. Every
 * subscriber registered there receives them, and the caller does not wait for any result.
 */
package com.velvitro.dianshiebookmenghuan.manager;

import com.velvitro.dianshiebookmenghuan.bean.support.RefreshCollectionIconEvent;
import com.velvitro.dianshiebookmenghuan.bean.support.RefreshCollectionListEvent;

import org.greenrobot.eventbus.EventBus;

public class EventManager {

    public static void refreshCollectionList() {
        EventBus.getDefault().post(new RefreshCollectionListEvent());
    }

    public static void refreshCollectionIcon() {
        EventBus.getDefault().post(new RefreshCollectionIconEvent());
    }
}
