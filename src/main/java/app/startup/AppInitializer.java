/*
 * Process-wide registry that creates components through Initializer classes and keeps one result
 * per class. initialize builds the requested initializer, first initializes any of its
 * dependencies that are not done yet, then caches what create returns, and all of this happens
 * under one lock. A set passed down the call chain detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;



public final class AppInitializer {
    /**
     * One lock guards both singleton creation and every initialize call.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashSet initializerClasses;
    /**
     * Maps each initializer class to the object its create returned; later calls return this
     * cached object.
     */
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        this.context = context.getApplicationContext();
        this.initializerClasses = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * initializing holds the classes currently being initialized on this call chain; meeting one again
     * means a dependency cycle.
     */
    public final Object initialize(Class cls, HashSet initializing) {
        Object obj;
        // synchronized is reentrant, so the recursive calls for dependencies take the same lock
        // again without blocking.
        synchronized (LOCK) {
            boolean traceEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (traceEnabled) {
                    Trace.beginSection(cls.getSimpleName());
                }
                // For example, if A depends on B and B depends on A, initialize(A) adds A,
                // initialize(B) adds B, and B's lookup of A finds it in the set and throws here.
                if (initializing.contains(cls)) {
                    throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
                }
                if (!this.initialized.containsKey(cls)) {
                    initializing.add(cls);
                    try {
                        // Each initializer needs a no-argument constructor; any failure in
                        // construction, in a dependency or in create, including a nested cycle
                        // error, is rethrown as StartupException.
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.getDependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                // Dependencies run depth-first before this initializer's create,
                                // and those already cached are skipped.
                                if (!this.initialized.containsKey(dependency)) {
                                    initialize(dependency, initializing);
                                }
                            }
                        }
                        obj = initializer.create(this.context);
                        initializing.remove(cls);
                        this.initialized.put(cls, obj);
                    } catch (Throwable th) {
                        throw new StartupException(th);
                    }
                } else {
                    obj = this.initialized.get(cls);
                }
            } finally {
                // Ends the trace section whether or not creation succeeded.
                Trace.endSection();
            }
        }
        return obj;
    }
}
