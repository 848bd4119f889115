/*
 * Ties a dialog's cleanup to the destruction of the activity it belongs to. checkLifecycle finds
 * the owning activity and then does one of two things. If that activity is already finishing or
 * destroyed, it cleans up at once; otherwise it adds this tool's listener to a single
 * ActivityLifecycle callback object kept as a tag on the activity's decor view. Cleanup dismisses
 * the dialog, destroys its VController, detaches the doHook-wrapped listeners that Dialog's stored
 * messages point to, and empties Dialog's internal listener handler. Dialog's private fields are
 * read by reflection, and each Field is looked up once and cached in a static map.
 */
package com.torviria.widget.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torviria.core.utils.VLogUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Dialog内存泄漏检测：所属Activity销毁时关闭Dialog，并释放Dialog内部Message与Handler对监听器的引用。
 */
class DialogLeakTool {

    private static final String TAG = "DialogLifecycle";

    /**
     * Static cache shared by all instances and keyed by Dialog field name. A name whose lookup
     * failed is stored as null, so it is not looked up again and callers treat it as absent.
     */
    private static final Map<String, Field> sCachedField = new HashMap<>();
    private final Dialog dialog;

    public DialogLeakTool(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 检测Diallog的生命周期
     */
    public void checkLifecycle() {
        // With no owning activity this call schedules no cleanup at all.
        Activity activity = getOwnerActivity();
        if (activity == null) return;
        // When the activity is already finishing or destroyed, cleanup runs now instead of waiting
        // for a destroy callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            callDestroy();
        } else {
            // The decor view tag holds one ActivityLifecycle per activity, so several dialogs on
            // the same activity share a single registered callback instead of registering one
            // each.
            Object tag = activity.getWindow().getDecorView().getTag(R.id.torviria_dialog_lifecycle_listener);
            ActivityLifecycle lifecycle;
            if (!(tag instanceof ActivityLifecycle)) {
                lifecycle = new ActivityLifecycle();
                activity.getWindow().getDecorView().setTag(R.id.torviria_dialog_lifecycle_listener, lifecycle);
                activity.registerActivityLifecycleCallbacks(lifecycle);
            } else {
                lifecycle = (ActivityLifecycle) tag;
            }
            // The set keeps listeners weakly, so this entry lasts only as long as this
            // DialogLeakTool, which holds the listener field, stays reachable.
            lifecycle.addLifecycleListener(listener);
        }
    }

    /**
     * 执行消毁对象
     */
    private void callDestroy() {
        // Order matters. First dismiss, which also calls VController.onDestroy for a VDialog. Then
        // detach the hooked listeners held by the dialog's messages. Finally remove anything still
        // queued on the listener handler.
        VLogUtils.i(TAG, "callDestroy(), for-release");
        dismiss();
        releaseMsg();
        clearHandler();
    }

    /**
     * Activity销毁时执行释放
     */
    private final LifecycleListener listener = new LifecycleListener() {
        // Forwards the activity's destroy event to callDestroy. It is held in a final field so
        // that the weakly keyed listener set has an owner that lives exactly as long as this tool.
        @Override
        public void onDestroy() {
            DialogLeakTool.this.callDestroy();
        }
    };

    /**
     * 通过反射移除Dialog内部Handler的回调与消息
     */
    private void clearHandler() {
        // mListenersHandler is a private Dialog field; if it cannot be found the cached lookup
        // yields null and this step is skipped.
        Field handlerFiled = getField("mListenersHandler");
        if (handlerFiled == null || dialog == null) return;
        try {
            handlerFiled.setAccessible(true);
            Handler listenerHandler = (Handler) handlerFiled.get(dialog);
            if (listenerHandler != null) {
                // A null token removes all pending callbacks and messages on the dialog's listener
                // handler.
                listenerHandler.removeCallbacksAndMessages(null);
            }
        } catch (IllegalAccessException e) {
            VLogUtils.e(TAG, "getListenerHandler(), failed.", e);
        }
        VLogUtils.i(TAG, "clearHandler(), for-release");
    }

    private void dismiss() {
        // Only a showing dialog is dismissed, but the VController of a VDialog is destroyed either
        // way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            VLogUtils.i(TAG, "dismiss(), for-release");
        }
        VController mAlert = null;
        if (dialog instanceof VDialog) {
            mAlert = ((VDialog) dialog).mAlert;
        }
        if (mAlert != null) {
            mAlert.onDestroy();
        }
    }

    /**
     * 释放Dialog的mDismissMessage、mCancelMessage、mShowMessage对监听器的强引用
     */
    private void releaseMsg() {
        // Gated by VDialogUtils.isLeakToolCheckEnable(). When it returns false, the messages keep
        // their listeners and only dismiss and handler clearing happen.
        if (VDialogUtils.isLeakToolCheckEnable()) {
            releaseMsg(dialog, "mDismissMessage");
            releaseMsg(dialog, "mCancelMessage");
            releaseMsg(dialog, "mShowMessage");
            VLogUtils.i(TAG, "releaseMsg(), for-release");
        }
    }

    private static void releaseMsg(Dialog dialog, String filedName) {
        Message message = getMessage(dialog, filedName);
        if (message != null) {
            Object obj = message.obj;
            // Only listeners wrapped by doHook can be detached. A raw listener stored in the
            // message stays referenced, because the message itself is never changed here.
            if (obj instanceof HookListener) {
                ((HookListener) obj).clear();
                VLogUtils.i(TAG, "releaseMsg(), name:" + filedName);
            }
        }
    }

    /**
     * getDeclaredField searches only fields declared on Dialog itself, and setAccessible is
     * applied once when the Field is cached.
     */
    private static Field getField(String filedName) {
        Field field = sCachedField.get(filedName);
        if (field == null) {
            try {
                field = Dialog.class.getDeclaredField(filedName);
                field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                VLogUtils.e(TAG, "getField(), failed.", e);
            }
            sCachedField.put(filedName, field);
        }
        return field;
    }

    private static Message getMessage(Dialog dialog, String filedName) {
        Field field = getField(filedName);
        Message message = null;
        try {
            if (field != null && dialog != null) {
                message = (Message) field.get(dialog);
            }
        } catch (IllegalAccessException e) {
            VLogUtils.e(TAG, "getMessage(), failed.", e);
        }
        return message;
    }

    // 这里的Context将会反向依赖至Activity
    private Activity getOwnerActivity() {
        // Resolution order: the explicit owner activity, then the dialog's context if it is an
        // Activity, then the ContextWrapper base chain.
        Activity activity = dialog.getOwnerActivity();
        if (activity != null) return activity;

        Context context = dialog.getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity((ContextWrapper) context, new HashSet<>());
        }
        return null;
    }

    // 包装上下文将会反向依赖至Activity
    private Activity getActivity(ContextWrapper context, Set<String> filter) {
        // Walks base contexts recursively, recording a class-name@hash key for each wrapper
        // visited, so a chain that loops back returns null instead of recursing forever. For
        // example, wrapper A whose base is wrapper B whose base is the activity returns the
        // activity on the second call, with A's key already in the filter.
        Context baseContext = context.getBaseContext();
        if (baseContext instanceof Activity) {
            return (Activity) baseContext;
        } else {
            String key = getObjKey(context);
            if (filter.contains(key)) {
                return null;
            }
            filter.add(key);
            if (baseContext instanceof ContextWrapper) {
                return getActivity((ContextWrapper) baseContext, filter);
            }
        }
        return null;
    }

    private String getObjKey(Object target) {
        // A null target gives an empty key.
        return target != null ? target.getClass().getName() + "@" + Integer.toHexString(target.hashCode()) : "";
    }

    /**
     * 对销毁时的事件参数进行hook来达到更好的注销目的
     */
    public static DialogInterface.OnDismissListener doHook(DialogInterface.OnDismissListener dismissListener) {
        // A null listener stays null, so callers can pass the result straight to the Dialog
        // setter. Any other listener is wrapped so releaseMsg can later detach it.
        return dismissListener != null ? new HookListener(dismissListener) : null;
    }

    /**
     * 对销毁时的事件参数进行hook来达到更好的注销目的
     */
    public static DialogInterface.OnCancelListener doHook(DialogInterface.OnCancelListener cancelListener) {
        return cancelListener != null ? new HookListener(cancelListener) : null;
    }

    /**
     * 对销毁时的事件参数进行hook来达到更好的注销目的
     */
    public static DialogInterface.OnShowListener doHook(DialogInterface.OnShowListener showListener) {
        return showListener != null ? new HookListener(showListener) : null;
    }

    /**
     * One wrapper type serves all three listener slots. Each callback forwards only when the
     * wrapped object implements the matching interface, so after clear every callback does
     * nothing.
     */
    public static class HookListener implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener, DialogInterface.OnShowListener {

        private Object mBase; // 强引用联系至Listener变量

        public HookListener(Object base) {
            setDetachable(base);
        }

        public void setDetachable(Object base) {
            mBase = base;
        }

        public void clear() {
            mBase = null;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mBase instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) mBase).onDismiss(dialog);
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mBase instanceof DialogInterface.OnCancelListener) {
                ((DialogInterface.OnCancelListener) mBase).onCancel(dialog);
            }
        }

        @Override
        public void onShow(DialogInterface dialog) {
            if (mBase instanceof DialogInterface.OnShowListener) {
                ((DialogInterface.OnShowListener) mBase).onShow(dialog);
            }
        }
    }

    public static class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

        /**
         * Backed by a WeakHashMap, so a listener whose owning tool becomes unreachable drops out
         * without explicit removal, and adding the same listener twice stores it once.
         */
        private final Set<LifecycleListener> collections = Collections.newSetFromMap(new WeakHashMap<>());

        /**
         * Private, so instances are created only from DialogLeakTool, one per activity through the
         * decor view tag.
         */
        private ActivityLifecycle() {
        }

        public void addLifecycleListener(LifecycleListener listener) {
            collections.add(listener);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Runs each remaining tool's cleanup. The callback is registered on the activity
            // itself, so only that activity's destruction triggers it.
            for (LifecycleListener listener : collections) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
        }
    }

    /**
     * Single destroy callback through which ActivityLifecycle reaches each registered
     * DialogLeakTool.
     */
    public interface LifecycleListener {

        void onDestroy();
    }

}
