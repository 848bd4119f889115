/*
 * Runs heavy background work on one shared HandlerThread that starts when the enum loads, so tasks
 * run one at a time off the main thread. Besides plain and delayed posts, it can hold runnables
 * under a string key until setWaitingEvent marks that key as arrived, then post them with small
 * staggers. The arrival flags and waiting lists are shared state, and the two synchronized methods
 * guard them.
 */
package com.vivo.connect.center.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 这个线程是用来处理一些比较重的事情，可能耗时很长
 * 所有相关的工作任务是放在同一个workerThread单线程中处理，并保留独立的Looper。
 *
 * */
public enum HeavyWorkerThread {
    /**
     * 实例名称
     */
    INSTANCE;

    private static final String TAG = "HeavyWorkerThread";

    /**
     * 所需要唤醒 padding Runnable 的 wakeup 标志
     */
    public static final String KEY_DEVLIST_WAITING_ANIM_FINISH = "KEY_DEVLIST_WAITING_ANIM_FINISH";

    /**
     * Started in the static block below. After quitThread, later posts to sWorker are not run.
     */
    private final static HandlerThread sWorkerThread = new HandlerThread("cc-work-thread");

    private static Handler sWorker;

    /**
     * Runnables waiting for each key. A key's list is cleared after its runnables are posted, but
     * the list object stays in the map.
     */
    private final Map<String, List<Runnable>> mPaddingRunnable = new ConcurrentHashMap<>();

    /**
     * Latest arrival state for each key. A missing entry counts as not arrived.
     */
    private final Map<String, Boolean> mEventArrive = new ConcurrentHashMap<>();

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }

    /**
     * 获取工作looper
     */
    public static Looper getLooper() {
        return sWorkerThread.getLooper();
    }

    /**
     * 退出线程
     */
    public static void quitThread() {
        // quitSafely still runs messages that are already due but drops pending delayed ones, and
        // nothing here restarts the thread.
        sWorkerThread.quitSafely();
    }

    /**
     * 延迟执行任务
     * @param runnable 待执行内容
     * @param delay 延迟时间
     */
    public void postDelayed(Runnable runnable, long delay) {
        sWorker.postDelayed(runnable, delay);
    }

    /**
     * 删除任务，队列中有的话会删除
     *
     * @param runnable 任务
     */
    public void stopRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        sWorker.removeCallbacks(runnable);
    }

    /**
     * 运行线程
     * @param runnable 待执行任务
     */
    public void runThread(Runnable runnable) {
        sWorker.post(runnable);
    }

    /**
     * 以等待 key 对应标志的方式运行 runnable，
     * 标志未到达时先缓存，标志到达后自行执行
     */
    public synchronized void postWaitingForEvent(Runnable runnable, String key) {
        LogUtils2.debug(TAG, "postWaitingForEvent enter flag : " + mEventArrive);
        // Once a key is true, new runnables skip the waiting list. Setting the key back to false
        // makes later runnables wait again.
        if (Boolean.TRUE.equals(mEventArrive.get(key))) {
            sWorker.post(runnable);
            LogUtils2.debug(TAG, "postWaitingForEvent run : " + key);
        } else {
            List<Runnable> runnableList = mPaddingRunnable.get(key);
            if (runnableList == null) {
                runnableList = new ArrayList<>();
            }
            runnableList.add(runnable);
            mPaddingRunnable.put(key, runnableList);
            LogUtils2.debug(TAG, "postWaitingForEvent padding : " + key + " , " + runnableList.size());
        }
    }

    /**
     * 设置等待事件完成的标志，如果标志为 TRUE，执行缓存的 runnable 以及 runnable
     *
     * @param queueFinishEvent KEY_DEVLIST_WAITING_ANIM_FINISH
     * @param arrive           是否到达事件
     * @param runnable         设置到达事件后，在缓存任务之后执行的事件
     */
    public synchronized void setWaitingEvent(String queueFinishEvent, boolean arrive, Runnable runnable) {
        // Setting the flag to false only records it, and queued runnables wait until a later call
        // sets it to true.
        mEventArrive.put(queueFinishEvent, arrive);
        if (arrive) {
            List<Runnable> runnableList = mPaddingRunnable.get(queueFinishEvent);
            if (runnableList == null) {
                // With no waiting list the extra runnable, when it is not null, is posted at once.
                if (runnable != null) {
                    sWorker.post(runnable);
                }
                return;
            }
            LogUtils2.debug(TAG, "setWaitingEvent : " + queueFinishEvent + " , " + arrive + " , " + runnableList.size());
            long sleepDuration = 0;
            int size = runnableList.size();
            for (int i = 0; i < size; i++) {
                Runnable padding = runnableList.get(i);
                // Example: three waiting runnables are posted at 0, 10 and 20 ms. The extra
                // runnable reuses the last delay of 20 ms and is posted after the third, so it
                // runs after the third.
                sleepDuration = i * 10L;
                sWorker.postDelayed(padding, sleepDuration);
            }

            if (runnable != null) {
                sWorker.postDelayed(runnable, sleepDuration);
            }

            // A later postWaitingForEvent for the same key, once the flag is false again, appends
            // to this emptied list.
            runnableList.clear();
        }
    }
}
