/*
 * Countdown callbacks: the milliseconds left on each tick, then finish.
 */
package com.qualarex.brucezh.jinfengvzhan.widgets.timer;

public interface DownTimerListener {

    public void onTick(long millisUntilFinished);

    public void onFinish();
}
