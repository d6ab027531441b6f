/*
 * Runs a countdown that ticks every 500 time units on a one-thread scheduler, subtracting 500 from
 * remaining on each tick and passing the value, clamped at zero, to the listener's onItemClick2.
 * onStart replaces any running scheduler with a new one and calls onBegin; reset and onStop shut
 * the scheduler down and call onEnd. Those three hold the lock field, so starting and stopping do
 * not interleave, while the tick reads and writes remaining outside that lock and calls onStop
 * once remaining reaches zero.
 */
package com.mobile.myeye.slidering;

import com.mobile.myeye.base.LogTag;
import com.mobile.myeye.listener.ViewActionListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CountdownTimer extends LogTag {
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    private byte[] lock = new byte[1];

    private CountdownTask task;

    private int remaining;// 总时间,毫秒为单位

    private ViewActionListener listener;

    private ScheduledExecutorService scheduler;

    public CountdownTimer(TimeUnit timeUnit, int remaining,
                          ViewActionListener listener) {
        this.timeUnit = timeUnit;
        this.remaining = remaining;
        this.listener = listener;
    }

    public void setRemaining(int remaining) {//秒为单位
        // Converts seconds to the count the tick subtracts from, e.g. 3 gives 3000, which reaches
        // zero after six 500-unit ticks.
        this.remaining = remaining * 1000;
    }

    public void onStart() {
        synchronized (lock) {
            // Shutting down the previous scheduler first means a second onStart restarts ticking
            // instead of running two tasks that both decrement remaining.
            if (task != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                task = null;
            }

            task = new CountdownTask();
            scheduler = Executors.newScheduledThreadPool(1);
            // First tick fires after 500 units, then every 500; remaining is not reset here, so a
            // restart continues from whatever value it holds.
            scheduler.scheduleAtFixedRate(task, 500, 500, timeUnit);

            if (listener != null) {
                this.listener.onBegin();
            }
        }
    }

    public void reset() {
        synchronized (lock) {
            if (task != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                task = null;
            }
            if (listener != null) {
                this.listener.onEnd();
            }
        }
    }

    public void onStop() {
        synchronized (lock) {
            if (task != null && scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
                task = null;
            }
            if (listener != null) {
                this.listener.onEnd();
            }
        }
    }

    class CountdownTask implements Runnable {
        public CountdownTask() {
        }

        @Override
        public void run() {
            // The value is clamped only inside the listener branch, so the listener never sees a
            // negative value.
            remaining -= 500;
            System.out.println("times-Countdown-->>" + remaining);
            if (listener != null) {
                if (remaining < 0) {
                    remaining = 0;
                }
                listener.onItemClick2(null, remaining);
            }

            // At zero the task calls onStop, which shuts down the scheduler this task runs on and
            // notifies onEnd.
            if (remaining <= 0) {
                onStop();
            }
        }
    }
}
