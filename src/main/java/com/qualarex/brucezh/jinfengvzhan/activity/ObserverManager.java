/*
 * Keeps one shared list of ObserverListener objects and forwards a message code to each of them.
 * add ignores an observer already in the list, so each observer is called once per notifyObserver,
 * in the order it was added.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者管理（单例）：登记观察者并通知它们更新数据
 */
public class ObserverManager implements SubjectListener {

    private static ObserverManager instance;
    private final List<ObserverListener> observers = new ArrayList<>();

    private ObserverManager() {
    }

    /**
     * 单例
     */
    public static ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    @Override
    public void add(ObserverListener observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void remove(ObserverListener observer) {
        // Removing an observer that was never added leaves the list unchanged.
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(int messageCode) {
        // 复制一份，观察者在回调里移除自己也不影响遍历
        for (ObserverListener observer : new ArrayList<>(observers)) {
            observer.observerUpData(messageCode);
        }
    }
}
