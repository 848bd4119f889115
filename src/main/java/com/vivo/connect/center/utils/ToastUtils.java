/*
 * Shows toasts and drops a repeat of the same text that arrives within 500 ms of the previous
 * call. showToastNow and showToastText share lastMessage and lastShowTime, so one path's history
 * affects the other's suppression. showToastOnMain moves to the context's main thread before
 * calling showToastNow; showToastText reuses one long toast.
 */
package com.vivo.connect.center.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    public static Toast toast = null;
    public static String lastMessage;
    public static long lastShowTime;

    public static void showToastRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        String message = context.getApplicationContext().getString(resId);
        showToastOnMain(context, message);
    }

    public static void showToastOnMain(final Context context, final String msg) {
        Looper mainLooper = context.getMainLooper();
        synchronized (ToastUtils.class) {
            // Thread ids are compared to detect the main thread; from any other thread the work is
            // posted and this call returns without waiting.
            if (mainLooper.getThread().getId() != Thread.currentThread().getId()) {
                new Handler(mainLooper).post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ToastUtils.showToastNow(context, msg);
                    }
                });
                return;
            }
            showToastNow(context, msg);
        }
    }

    public static void showToastNow(final Context context, final String msg) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // lastShowTime updates even when a repeat is dropped, so steady repeats stay hidden: the
        // same text at 0, 400 and 800 ms shows only at 0.
        if (TextUtils.equals(msg, lastMessage)) {
            if (elapsedRealtime - lastShowTime > 500) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Duration 0 is Toast.LENGTH_SHORT; a repeat after the gap is posted to
                        // the main looper 50 ms later.
                        Toast.makeText(context, msg, 0).show();
                    }
                }, 50);
            }
        } else {
            Toast.makeText(context, msg, 0).show();
            lastMessage = msg;
        }
        lastShowTime = elapsedRealtime;
    }

    public static void showToastText(String msg) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (toast == null) {
            // Created from the application context on first use; later calls change its text and
            // duration instead of making a new toast.
            toast = Toast.makeText(AppHolder.sApp, msg, Toast.LENGTH_LONG);
            toast.show();
            lastMessage = msg;
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            if (TextUtils.equals(msg, lastMessage)) {
                if (elapsedRealtime - lastShowTime > 500) {
                    toast.show();
                }
            } else {
                toast.setText(msg);
                toast.show();
                lastMessage = msg;
            }
        }
        lastShowTime = elapsedRealtime;
    }
}
