package com.qualarex.brucezh.jinfengvzhan.activity;

/**
 * 观察者模式
 */
public interface SubjectListener {
    //添加观察者
    void add(ObserverListener observer);
    //移除观察者
    void remove(ObserverListener observer);
    //通知观察者更新数据
    void notifyObserver(int messageCode);
}
