/*
 * Reports keyboard shown or hidden by watching the system setting named by INPUT_METHOD_STATE
 * through a ContentObserver and forwarding each change to one callback. The constructor only
 * builds the observer. registerKeyboardMonitor stores the callback and registers the observer, and
 * unregisterKeyboardMonitor clears the callback and unregisters it, so every register call needs a
 * matching unregister.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.torviria.core.utils.VSettingSystemUtils;

import java.lang.ref.WeakReference;

/**
 * @description 键盘状态监听器
 */
public class VSearchViewKeyboardMonitor {
    private static final String INPUT_METHOD_STATE = "input_method_state";
    /**
     * Holds the application context, not the caller's context, weakly. If it has been collected,
     * registering, unregistering and change handling are all skipped.
     */
    private WeakReference<Context> mAppContext;
    private IKeyBoardStateCallback mMonitor;
    private ContentObserver mContentObserver;

    private Uri mInputMethodStateUri = Settings.System.getUriFor(INPUT_METHOD_STATE);

    /**
     * 键盘状态监听回调接口,提供接收键盘状态的监听事件
     */
    public interface IKeyBoardStateCallback {
        /**
         * 键盘状态变化监听
         * @param isShow true：键盘显示,false:键盘隐藏
         */
        void onKeyboardStateChanged(boolean isShow);
    }

    /**
     * 创建监听软键盘状态的对象
     * @param context
     */
    public VSearchViewKeyboardMonitor(Context context) {
        mAppContext = new WeakReference<>(context.getApplicationContext());
        mInputMethodStateUri = Settings.System.getUriFor(INPUT_METHOD_STATE);
        // The handler is bound to the main looper, so onChange and the callback run on the main
        // thread whichever thread built the monitor.
        mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Context context = mAppContext.get();
                if (context != null) {
                    // An unset value reads as 0 and is reported as hidden. Any nonzero value, not
                    // just 1, is reported as shown.
                    int inputMethodState = VSettingSystemUtils.getInt(context,
                            INPUT_METHOD_STATE, 0);
                    // Changes that arrive after unregisterKeyboardMonitor find no callback and are
                    // dropped.
                    if (mMonitor != null)
                        mMonitor.onKeyboardStateChanged(inputMethodState != 0 ? true : false);
                }
            }
        };
    }

    /**
     * 注册键盘监听感知，注意监听完成之后要务必调用{@link #unregisterKeyboardMonitor()}这个方法
     * @param monitor
     */
    public void registerKeyboardMonitor(IKeyBoardStateCallback monitor) {
        // A second call replaces the earlier callback; only one receiver is kept.
        this.mMonitor = monitor;
        Context context = mAppContext.get();
        if (context != null) {
            // With notifyForDescendants set to false, only changes to this exact setting URI are
            // delivered.
            context.getContentResolver().registerContentObserver(mInputMethodStateUri, false,
                    mContentObserver);
        }
    }

    /**
     * 取消键盘监听感知
     */
    public void unregisterKeyboardMonitor() {
        // The callback is cleared before unregistering, so a change already queued on the main
        // thread is not delivered.
        this.mMonitor = null;
        Context context = mAppContext.get();
        if (mContentObserver != null) {
            if (context != null) {
                context.getContentResolver().unregisterContentObserver(mContentObserver);
            }
        }
    }
}
