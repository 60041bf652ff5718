/*
 * Shares one PublishSubject per event name across all instances through a static map, while each
 * instance keeps its own subscriptions, so clear() drops only what that instance subscribed.
 */
package com.velvitro.dianshiebookmenghuan.ui.base;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 按事件名订阅，clear() 时取消本对象的全部订阅
 */
public class RxManager {
    private static final Map<String, PublishSubject<Object>> SUBJECTS = new HashMap<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action1) {
        PublishSubject<Object> subject;
        // The lookup and the lazy creation share one lock, so two callers never create separate
        // subjects for one name.
        synchronized (SUBJECTS) {
            subject = SUBJECTS.get(eventName);
            if (subject == null) {
                subject = PublishSubject.create();
                SUBJECTS.put(eventName, subject);
            }
        }
        mSubscriptions.add(subject.subscribe((Action1<Object>) action1));
    }

    public void clear() {
        mSubscriptions.clear();
    }
}
