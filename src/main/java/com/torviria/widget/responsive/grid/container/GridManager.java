/*
 * Keeps one process-wide manager that attaches grid rules to views, whether the rule comes from
 * code or from XML attributes parsed into a GridRule. Binding creates a VGridDelegate for the
 * view, makes it the current delegate and records it in a list and in weak maps keyed by the view.
 * It can also add a break-point listener that resizes the view's width and left margin, and it
 * tracks the view in a shared activity lifecycle callback. When the activity's configuration
 * changes, that callback waits 100 ms and then re-applies the configuration to each tracked view
 * through its delegate. Destroying the activity clears the bindings and drops the singleton, so
 * the next getInstance call builds a new, empty manager.
 */
package com.torviria.widget.responsive.grid.container;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.responsive.IGridContainer;
import com.torviria.widget.responsive.IGridContainerImpl;
import com.torviria.widget.responsive.R;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.VGridDelegate;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;
import com.torviria.widget.responsive.grid.option.GridOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class GridManager<T extends View> implements IGridContainerImpl {
    private static final String TAG = "GridManager";
    /**
     * Every delegate that is bound and not yet unbound; filterBreakPoint forwards to each one in
     * the order they were bound.
     */
    private final ArrayList<VGridDelegate> mVGridDelegates = new ArrayList<>();
    /**
     * Holds only the most recently bound delegate; getGridContainer acts on this one regardless
     * of which view triggers it.
     */
    private VGridDelegate mVGridDelegate;
    /**
     * Per-view delegate lookup used by applyConfig and unbind; the weak keys let a collected view
     * drop out without a call to unbind.
     */
    private final Map<View, VGridDelegate> mDelegateMap = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Per-view rule returned by getGridRule; also weak-keyed, so an entry lasts no longer than its
     * view.
     */
    private final Map<T, GridRule> ruleMap = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance;
     * unbindAll sets it back to null.
     */
    private static volatile GridManager sInstance;
    /**
     * Integer values of the vGridAdapter XML attribute, which gridAttrParse maps to adapter names.
     */
    private static final int SPRING = 0;
    private static final int PERMUT = 1;
    private static final int INDENT = 2;
    /**
     * Integer values of the vGridReference XML attribute, which gridAttrParse maps to reference
     * names.
     */
    private static final int WINDOW = 0;
    private static final int COMPONENT = 1;
    /**
     * Created lazily by initConfigChange and registered on the application context.
     */
    private WeakComponentCallbacks mComponentCallbacks = null;// 配置监听
    /**
     * Created once by initActivityListener and shared by all bound views; set back to null when
     * its activity is destroyed, so a later bind creates and registers a new one.
     */
    private WeakActivityLifecycleCallbacks mWeakActivityLifecycleCallbacks = null;

    private GridManager() {
    }

    /**
     * Returns the context itself if it is an Activity; otherwise it walks a ContextWrapper's
     * base-context chain for one. Any other context, or a chain that holds no Activity, gives
     * null.
     */
    public static Activity getActivity(final Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            activity = (Activity) getContext((ContextWrapper) context, new HashSet<String>(), new Consumer<Context>() {
                @Override
                public boolean accept(final Context context) {
                    return context instanceof Activity;
                }
            });
        }
        return activity;
    }

    /**
     * Makes sure the activity callback exists before returning it; the first non-null context seen
     * decides which activity it is registered on.
     */
    private WeakActivityLifecycleCallbacks getActivityCallback(Context context) {
        initActivityListener(context);
        return mWeakActivityLifecycleCallbacks;
    }

    /**
     * Makes sure the component callback exists before returning it.
     */
    private WeakComponentCallbacks getComponentCallback(Context context) {
        initConfigChange(context);
        return mComponentCallbacks;
    }

    /**
     * Walks the base-context chain of the wrapper until a context matches, guarding against cycles.
     */
    private static Context getContext(final ContextWrapper wrapper, final Set<String> passed, final Consumer<Context> compare) {
        // The base is tested before the cycle check, so a match sitting directly under a wrapper
        // that was already seen is still returned.
        final Context base = wrapper.getBaseContext();
        if (compare.accept(base)) {
            return base;
        }
        // The key is built from the wrapper's class name and hash code; meeting the same key twice
        // ends the walk with null instead of looping forever.
        final String key = getObjKey(wrapper);
        if (passed.contains(key)) {
            return null;
        }
        passed.add(key);
        // A base that is not a wrapper and failed the test ends the chain, because there is
        // nothing further to unwrap.
        if (base instanceof ContextWrapper) {
            return getContext((ContextWrapper) base, passed, compare);
        } else {
            return null;
        }
    }

    /**
     * The first read skips the lock once an instance exists; the second read inside the lock stops
     * two threads from both creating one.
     */
    public static GridManager getInstance() {
        if (sInstance == null) {
            synchronized (GridManager.class) {
                if (sInstance == null) {
                    sInstance = new GridManager();
                }
            }
        }
        return sInstance;
    }

    private static String getObjKey(final Object object) {
        if (object != null) {
            return object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
        }
        return "";
    }


    /**
     * Scans an array resource for dimension entries and returns the pixel offset of the last one
     * found. It returns 0 if the id is 0 or no entry is a dimension. Callers use a non-zero result
     * in place of the array's second integer.
     */
    private int getOffsetParse(Context context, int intArrayResId) {
        int offsetPX = 0;
        if (intArrayResId != 0) {
            TypedArray tArrays = context.getResources().obtainTypedArray(intArrayResId);
            for (int k = 0; k < tArrays.length(); k++) {
                // Later dimension entries overwrite earlier ones, so only the last one counts.
                if (tArrays.getType(k) == TypedValue.TYPE_DIMENSION) {
                    offsetPX = tArrays.getDimensionPixelOffset(k, 0);
                }
            }
            // The TypedArray must be recycled once it has been read.
            tArrays.recycle();
        }
        return offsetPX;
    }

    /**
     * The synchronized null check ensures that only one callback is created, even when binds run
     * at the same time. The callback is created even when no Activity is found; it then tracks
     * views but is not registered on any activity.
     */
    private synchronized void initActivityListener(final Context context) {
        if (mWeakActivityLifecycleCallbacks == null && context != null) {
            final Activity activity = getActivity(context);
            mWeakActivityLifecycleCallbacks = new WeakActivityLifecycleCallbacks();
            if (activity != null) {
                try {
                    // A failed registration is only logged. The field stays set, so registration
                    // is not tried again.
                    activity.registerActivityLifecycleCallbacks(mWeakActivityLifecycleCallbacks);
                } catch (Exception e) {
                    VLogUtils.e(TAG, "registerActivityLifecycleCallbacks error=", e);
                }
            }
        }
    }

    /**
     * Creates the component callback once; the synchronized null check works the same way as in
     * initActivityListener.
     */
    private synchronized void initConfigChange(Context context) {
        if (mComponentCallbacks == null && context != null) {
            // Registering on the application context means the callback gets configuration changes
            // for the whole process rather than for one activity.
            final Context applicationContext = context.getApplicationContext();
            mComponentCallbacks = new WeakComponentCallbacks();
            if (applicationContext != null) {
                try {
                    applicationContext.registerComponentCallbacks(mComponentCallbacks);
                } catch (Exception e) {
                    VLogUtils.e("ConfigMonitor", "registerComponentCallbacks error=", e);
                }
            }
        }
    }

    /**
     * Uses the view's own delegate, falling back to the current one; throws if no rule has been
     * bound yet, since mVGridDelegate is still null.
     */
    public void applyConfig(View view) {
        VGridDelegate delegate = mDelegateMap.get(view);
        if (delegate == null) {
            delegate = mVGridDelegate;
        }
        // Passes the view's current resource configuration, so the delegate recomputes from what
        // the system reports at the time of the call.
        delegate.afterConfigurationChanged(view.getContext().getResources().getConfiguration());
    }

    /**
     * Shorthand that always adds the resize listener.
     */
    public void bindGridRule(T component, GridRule rule) {
        bindGridRule(component, rule, true);
    }

    @Override
    public boolean filterBreakPoint(int factor, Configuration config, ResponsiveState render, Object refer) {
        // Forwards to every bound delegate, ignores their results and always reports true.
        for (int i = 0; i < mVGridDelegates.size(); i++) {
            mVGridDelegates.get(i).filterBreakPoint(factor, config, render, refer);
        }
        return true;
    }

    @Override
    public IGridContainer getGridContainer() {
        // Returns the most recently bound delegate; it is null before any bind and after
        // unbindAll.
        return mVGridDelegate;
    }

    /**
     * Null if the view has no rule or has been unbound.
     */
    public GridRule getGridRule(T view) {
        return ruleMap.get(view);
    }

    /**
     * Reads the GridLayout styleable attributes into a GridRule.Builder and binds the result to
     * the view with the resize listener. The builder is created only when at least one attribute
     * is present, so a view with none of them stays unbound. Each break-point attribute, from min
     * to max, names an int array whose length of 1, 2 or 3 picks the builder overload. Column,
     * gutter and margin take arrays of 3 or 5 values, and any other length adds nothing.
     */
    public void gridAttrParse(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayout, defStyleAttr, defStyleRes);
        GridRule.Builder builder = null;

        int index = R.styleable.GridLayout_vGridAdapter;
        if (a.hasValue(index)) {
            // Integers other than PERMUT and INDENT fall through to the spring adapter.
            final int adapterType = a.getInt(index, SPRING);
            builder = new GridRule.Builder();
            switch (adapterType) {
                case PERMUT:
                    builder.adapter("permut");
                    break;
                case INDENT:
                    builder.adapter("indent");
                    break;
                case SPRING:
                default:
                    builder.adapter("spring");
                    break;
            }
        }
        index = R.styleable.GridLayout_vGridReference;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            // Any value other than COMPONENT selects the window reference.
            final int refer = a.getInt(index, WINDOW);
            switch (refer) {
                case COMPONENT:
                    builder.reference("component");
                    break;
                case WINDOW:
                default:
                    builder.reference("window");
                    break;
            }
        }

        index = R.styleable.GridLayout_vMinOp;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            // A resource id of 0 means the attribute holds no array reference, and the attribute
            // is skipped.
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                // Example: for a two-item array with no dimension entries, offsetPX is 0 and minOp
                // gets both integers. If the second item is a dimension that resolves to 24 px,
                // minOp gets the first integer and 24.
                int offsetPX = getOffsetParse(context, intArrayResId);
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                // Array lengths other than 1 to 3 set nothing for this break point.
                switch (intArrays.length) {
                    case 1:
                        builder.minOp(intArrays[0]);
                        break;
                    case 2:
                        builder.minOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                    case 3:
                        builder.minOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX, intArrays[2]);
                        break;
                }
            }
        }
        // Parsed the same way as the min break point, including the dimension substitution for the
        // second value.
        index = R.styleable.GridLayout_vSmallOp;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int offsetPX = getOffsetParse(context, intArrayResId);
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 1:
                        builder.smallOp(intArrays[0]);
                        break;
                    case 2:
                        builder.smallOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                    case 3:
                        builder.smallOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX, intArrays[2]);
                        break;
                }
            }
        }
        // Parsed the same way as the min break point.
        index = R.styleable.GridLayout_vMediumOp;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int offsetPX = getOffsetParse(context, intArrayResId);
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 1:
                        builder.mediumOp(intArrays[0]);
                        break;
                    case 2:
                        builder.mediumOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                    case 3:
                        builder.mediumOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX, intArrays[2]);
                        break;
                }
            }
        }
        // Parsed the same way as the min break point.
        index = R.styleable.GridLayout_vLargeOp;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int offsetPX = getOffsetParse(context, intArrayResId);
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 1:
                        builder.largeOp(intArrays[0]);
                        break;
                    case 2:
                        builder.largeOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                    case 3:
                        builder.largeOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX, intArrays[2]);
                        break;
                }
            }
        }
        // Parsed like the other break points, except for the three-item case below.
        index = R.styleable.GridLayout_vMaxOp;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int offsetPX = getOffsetParse(context, intArrayResId);
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 2:
                        builder.maxOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                    case 1:
                        builder.maxOp(intArrays[0]);
                        break;
                    // A three-item array sets the same two values as the two-item case; the third
                    // item is not read.
                    case 3:
                        builder.maxOp(intArrays[0], offsetPX == 0 ? intArrays[1] : offsetPX);
                        break;
                }
            }
        }

        index = R.styleable.GridLayout_vGridColumn;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                // Column, gutter and margin values are passed as plain integers, with no dimension
                // substitution.
                switch (intArrays.length) {
                    case 3:
                        builder.column(intArrays[0], intArrays[1], intArrays[2]);
                        break;
                    case 5:
                        builder.column(intArrays[0], intArrays[1], intArrays[2], intArrays[3], intArrays[4]);
                        break;
                }
            }
        }
        index = R.styleable.GridLayout_vGridGutter;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 3:
                        builder.gutter(intArrays[0], intArrays[1], intArrays[2]);
                        break;
                    case 5:
                        builder.gutter(intArrays[0], intArrays[1], intArrays[2], intArrays[3], intArrays[4]);
                        break;
                }
            }
        }
        index = R.styleable.GridLayout_vGridMargin;
        if (a.hasValue(index)) {
            if (builder == null) {
                builder = new GridRule.Builder();
            }
            final int intArrayResId = a.getResourceId(index, 0);
            if (intArrayResId != 0) {
                int[] intArrays = context.getResources().getIntArray(intArrayResId);
                switch (intArrays.length) {
                    case 3:
                        builder.margin(intArrays[0], intArrays[1], intArrays[2]);
                        break;
                    case 5:
                        builder.margin(intArrays[0], intArrays[1], intArrays[2], intArrays[3], intArrays[4]);
                        break;
                }
            }
        }
        // The attributes are recycled before binding, because everything needed has already been
        // copied into the builder.
        a.recycle();
        if (builder != null) {
            // Unchecked cast: the view is taken to be of type T.
            bindGridRule((T)view, builder.build(), true);
        }
    }

    /**
     * Removes the delegate created for this view.
     */
    public void unbind(T view) {
        if (view != null) {
            ruleMap.remove(view);
            // Removing the map entry returns the delegate, which is then removed from the list; a
            // view that was never bound gives null, and the list is left unchanged.
            mVGridDelegates.remove(mDelegateMap.remove(view));
            // getActivityCallback creates and registers a callback if none exists yet, then
            // removes the view from it.
            getActivityCallback(view.getContext()).removeView(view);
        }
    }

    /**
     * Clears rules, delegates and tracked views, then nulls the current delegate and the
     * singleton, so the next getInstance call returns a new, empty manager.
     */
    public void unbindAll() {
        // Locks on the synchronized map itself, which is the lock its wrapper uses, so the clear
        // cannot interleave with other map calls.
        synchronized (ruleMap) {
            ruleMap.clear();
        }
        synchronized (mVGridDelegates) {
            mVGridDelegates.clear();
        }
        if (mWeakActivityLifecycleCallbacks != null) {
            mWeakActivityLifecycleCallbacks.clearView();
        }
        mVGridDelegate = null;
        // Code that still holds this manager can keep using it, but getInstance will no longer
        // return it.
        sInstance = null;
    }

    /**
     * Creates a delegate for the view, makes it the one getGridContainer returns and records it in
     * the list and both maps, then adds the view to the activity callback. With event set, a
     * listener added to the rule resizes the view whenever the rule reports a break-point change.
     * Binding the same view twice adds a second delegate to the list, while the map keeps only the
     * newest one.
     */
    public void bindGridRule(T view, GridRule rule, boolean event) {
        mVGridDelegate = new VGridDelegate(view);
        if (event) {
            rule.addBreakPointChangeListener(new BreakPointChangeListener() {
                @Override
                public void onBreakPointChange(GridOp op) {
                    final int span = op.getGridPair().getSpan();
                    final int gridWidth = op.getGridLayout().getGridItemWidth();
                    final int gutterMargin = VPixelUtils.dp2Px(op.getGridLayout().getGridSpace());
                    final int gridOffset = op.getGridPair().getOffset();
                    final int columns = op.getBreakPoint().getColumn();
                    // An offset below the column count is a number of columns and is scaled by the
                    // item width; otherwise it is used directly as pixels. With 4 columns and an
                    // item width of 100, an offset of 2 gives a margin of 200, while an offset of
                    // 24 gives 24.
                    int margin = (gridOffset < columns) ? gridWidth * gridOffset : gridOffset;
                    // The width covers span items plus the gutters between them. For example, span
                    // 3, item width 100 and a gutter of 16 px after conversion give 3*100 + 2*16 =
                    // 332.
                    int width = gridWidth * span + (span - 1) * gutterMargin;
                    try {
                        // The cast fails when the parent uses plain LayoutParams; the exception is
                        // logged and the view keeps its current size.
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        lp.width = width;
                        lp.leftMargin = margin;
                        view.setLayoutParams(lp);
                    } catch (Exception e) {
                        VLogUtils.e(TAG, "onBreakPointChange  error\uff1a", new Exception());
                    }
                }
            });
        }
        mVGridDelegate.bindGridRule(rule);
        mVGridDelegates.add(mVGridDelegate);
        mDelegateMap.put(view, mVGridDelegate);
        if (view != null && rule != null) {
            ruleMap.put(view, rule);
        }
        // Tracks the view so that a later activity configuration change re-applies its delegate.
        getActivityCallback(view.getContext()).addView(view);
    }

    /**
     * Predicate that getContext uses to test each base context.
     */
    public interface Consumer<T> {
        boolean accept(T t);
    }

    /**
     * An inner, non-static class so that onActivityDestroyed can call unbindAll and reset the
     * manager's field. It holds its views weakly and acts only on configuration changes and on
     * destroy.
     */
    public class WeakActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private static final String TAG = "WeakActivityLifecycleCallbacks";
        /**
         * A weak set, so views that are garbage-collected drop out without a call to removeView.
         */
        private final Set<View> viewCollections = Collections.newSetFromMap(new WeakHashMap<>());
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Runs on the main thread and re-applies the configuration to every tracked view through
         * the current singleton.
         */
        private final Runnable configRun = new Runnable() {
            @Override
            public void run() {
                Iterator<View> iterator = viewCollections.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view != null) {
                        GridManager.getInstance().applyConfig(view);
                    }
                }
            }
        };

        public void addView(View view) {
            viewCollections.add(view);
        }

        @Override
        public void onActivityConfigurationChanged(final Activity activity) {
            // Removing the pending run first collapses a burst of changes, so only the last change
            // within 100 ms triggers a pass.
            mainHandler.removeCallbacks(configRun);
            mainHandler.postDelayed(configRun, 100L);
        }

        public void clearView() {
            viewCollections.clear();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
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
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The callback is registered on a single activity, so that activity's destruction
            // clears every binding and drops the singleton.
            unbindAll();
            activity.unregisterActivityLifecycleCallbacks(mWeakActivityLifecycleCallbacks);
            // Resets the field of the manager that owned this callback; a bind on a fresh manager
            // registers a new one.
            mWeakActivityLifecycleCallbacks = null;
        }

        public void removeView(View view) {
            viewCollections.remove(view);
        }
    }

    /**
     * Static counterpart of the activity callback, registered on the application context. It holds
     * views weakly and re-applies configuration to them through the singleton.
     */
    public static final class WeakComponentCallbacks implements ComponentCallbacks {
        private final Set<View> viewCollections = Collections.newSetFromMap(new WeakHashMap<>());
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        private WeakComponentCallbacks() {
        }

        public void addView(View view) {
            viewCollections.add(view);
        }

        @Override
        public void onConfigurationChanged(final Configuration newConfig) {
            // Same 100 ms collapsing as the activity callback, so repeated changes lead to a
            // single pass.
            mainHandler.removeCallbacks(configRun);
            mainHandler.postDelayed(configRun, 100L);
        }

        @Override
        public void onLowMemory() {

        }

        public void removeView(View view) {
            viewCollections.remove(view);
        }

        /**
         * Declared after the methods that use it; field initializers run during construction, so
         * it is set before any callback can fire.
         */
        private final Runnable configRun = new Runnable() {
            @Override
            public void run() {
                Iterator<View> iterator = viewCollections.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view != null) {
                        GridManager.getInstance().applyConfig(view);
                    }
                }
            }
        };
    }

}
