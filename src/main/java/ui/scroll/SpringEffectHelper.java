/*
 * Switches the setSpringEffect behaviour of scrolling views on or off through reflection.
 * setSpringEffectSafely wraps setSpringEffect in a lock and a re-entry flag. setSpringEffect
 * dispatches on view type: it either calls a one-argument setSpringEffect on the view itself, or
 * reads the OverScroller out of a RecyclerView or NestedScrollView field and passes it to
 * applySpringEffect. All paths share the static springMethod field, which each branch reassigns
 * before use, so its contents depend on the last lookup.
 */
package ui.scroll;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.spring.log.SpringLog;

public final class SpringEffectHelper {
    private static final String TAG = "SpringEffectHelper";
    /**
     * Holds either a view's setSpringEffect(boolean) or OverScroller's setSpringEffect(Context,
     * boolean), whichever was looked up last. A failed lookup leaves the previous value in place.
     */
    public static Method springMethod;

    public static final Object lock = new Object();
    /**
     * Read and written only while holding lock; true during a setSpringEffectSafely call.
     */
    public static boolean processing = false;

    /**
     * Returns true only when springMethod is set and the invoke succeeds. A null scroller, an
     * unset method or an invoke error gives false. It passes (context, on), so it needs the
     * two-argument method stored by initSpringMethod.
     */
    public static boolean applySpringEffect(final Context context, final OverScroller scroller, final boolean on) {
        if (scroller == null) {
            return false;
        }

        if (springMethod != null) {
            try {
                springMethod.invoke(scroller, context, on);
                return true;
            } catch (Exception e) {
                SpringLog.error(TAG, "setSpringEffect e: " + e);
            }
        }

        return false;
    }

    // 始终返回 false
    public static boolean initSpringMethod() {
        // Stores OverScroller.setSpringEffect(Context, boolean) in springMethod. On failure the
        // error is logged and springMethod keeps its previous value.
        try {
            final Class<?> overScroller = Class.forName("android.widget.OverScroller");
            springMethod = overScroller.getMethod("setSpringEffect", Context.class, boolean.class);
        } catch (Exception ee) {
            SpringLog.error(TAG, "initMethod fail e: " + ee);
        }

        return false;
    }


    /**
     * Other threads block on lock until finally clears the flag, so only a re-entrant call on the
     * same thread can see processing true and get an immediate true.
     */
    public static boolean setSpringEffectSafely(final Context context, final View view, final boolean support) {
        synchronized (lock) {
            if (processing) {
                SpringLog.verbose(TAG, "SpringEffect is processing, skip duplicate call");
                return true;
            }

            processing = true;
            // Exceptions thrown by setSpringEffect are logged and turned into false. The finally
            // block clears the flag whether the call returns or throws.
            try {
                return setSpringEffect(context, view, support);
            } catch (Exception e) {
                SpringLog.error(TAG, "safeSetSpringEffect unexpected error: " + e.getMessage());
            } finally {
                processing = false;
            }

            return false;
        }
    }

    /**
     * Returns true for view types it does not handle. False means the type was recognised but a
     * lookup or invoke failed.
     */
    public static boolean setSpringEffect(
            final Context context,
            final View view,
            final boolean on) {

        // 基于视图类型分别处理
        boolean success;

        // These three classes are given the one-argument setSpringEffect(boolean) on the view
        // itself, looked up on the matching class and invoked on the view.
        if (view instanceof android.widget.AbsListView
                || view instanceof android.widget.ScrollView
                || view instanceof android.widget.HorizontalScrollView) {

            // 传统视图处理
            try {
                if (view instanceof android.widget.AbsListView) {
                    Class<?> absListView = Class.forName("android.widget.AbsListView");
                    springMethod = absListView.getMethod("setSpringEffect", boolean.class);
                } else if (view instanceof android.widget.ScrollView) {
                    Class<?> scrollView = Class.forName("android.widget.ScrollView");
                    springMethod = scrollView.getMethod("setSpringEffect", boolean.class);
                } else if (view instanceof android.widget.HorizontalScrollView) {
                    Class<?> horizontalScrollView = Class.forName("android.widget.HorizontalScrollView");
                    springMethod = horizontalScrollView.getMethod("setSpringEffect", boolean.class);
                }
                // success at this point reflects only the lookup.
                success = true;
            } catch (Exception e) {
                SpringLog.error(TAG, "initMethod fail e: " + e.getMessage());
                success = false;
            }

            // The invoke runs whenever springMethod is non-null, whatever success says, and a
            // failed invoke turns success to false.
            if (springMethod != null) {
                try {
                    springMethod.invoke(view, on);
                } catch (Exception e) {
                    SpringLog.error(TAG, "setSpringEffect e: " + e.getMessage());
                    success = false;
                }
            }

            return success;
        } else if (view instanceof RecyclerView) {

            // The OverScroller is read from the private mViewFlinger object, trying field
            // mScroller first and then mOverScroller.
            RecyclerView rv = (RecyclerView) view;

            // RecyclerView处理

            if (rv != null) {
                boolean result = false;
                // Has to run before applySpringEffect, replacing any one-argument method left in
                // springMethod by the first branch.
                initSpringMethod();
                try {
                    java.lang.reflect.Field flingerField = RecyclerView.class.getDeclaredField("mViewFlinger");
                    flingerField.setAccessible(true);
                    // A null flinger makes getClass throw, which the catch below turns into false.
                    Object flingerObj = flingerField.get(rv);
                    Class<?> flingerClass = flingerObj.getClass();
                    java.lang.reflect.Field scrollerField;
                    try {
                        scrollerField = flingerClass.getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e) {
                        scrollerField = flingerClass.getDeclaredField("mOverScroller");
                    }
                    scrollerField.setAccessible(true);
                    Object scrollerObj = scrollerField.get(flingerObj);

                    // If the field does not hold an OverScroller, result stays false.
                    if (scrollerObj instanceof OverScroller) {
                        result = applySpringEffect(context, (OverScroller) scrollerObj, on);
                    }
                } catch (Exception e) {
                    SpringLog.error(TAG, "flinger exception : " + e.getMessage());
                }
                return result;
            }

            return false;
        } else if (view instanceof androidx.core.widget.NestedScrollView) {

            // NestedScrollView处理
            NestedScrollView nsv = (NestedScrollView) view;

            // Same pattern as the RecyclerView branch, but the scroller field is read directly
            // from the NestedScrollView.
            if (nsv != null) {
                boolean result = false;
                initSpringMethod();
                try {
                    Field scrollerField;
                    try {
                        scrollerField = NestedScrollView.class.getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e) {
                        scrollerField = NestedScrollView.class.getDeclaredField("mOverScroller");
                    }
                    scrollerField.setAccessible(true);
                    Object os = scrollerField.get(nsv);

                    if (os instanceof OverScroller) {
                        result = applySpringEffect(context, (OverScroller) os, on);
                    }
                } catch (Exception e) {
                    SpringLog.error(TAG, "nestedScrollView exception : " + e.getMessage());
                }
                return result;
            }

            return false;
        } else {
            // 其他类型View，不处理
            return true;
        }
    }
}
