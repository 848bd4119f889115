/*
 * Looks up methods by reflection on a target class and invokes them, caching each resolved Method
 * per class so repeated lookups skip the search. A static map in CACHE holds one ClassMethodCache
 * per Class, and every SafeReflector made by create or forObject shares the cache for its class.
 * resolveMethod must run before invoke, since it fills the method field that invoke calls.
 * SafeReflector wraps both steps so failures are stored in its exception field instead of thrown,
 * and invoke then returns null.
 */
package com.vivo.ic.multiwebview.util;

import android.text.TextUtils;

import com.vivo.v5.webkit.DebugFlags;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public class Reflector {

    /**
     * One ClassMethodCache per Class, shared by every SafeReflector created for that class; a null
     * class never goes into this map.
     */
    public static final ReflectorCache CACHE;
    // Cached in place of methods that could not be found
    public static Method fieldGetNameMethod;

    static {
        ReflectorCache cache = new ReflectorCache();
        cache.classCache = new ConcurrentHashMap<>();
        CACHE = cache;
        fieldGetNameMethod = null;
        // The sentinel is kept only if all three lookups succeed; if any of them throws it stays
        // null, and then failed lookups are not remembered, because cacheMethod ignores a null
        // method.
        try {
            Field.class.getDeclaredConstructor(new Class[0]);
            Field.class.getDeclaredField("accessFlags");
            fieldGetNameMethod = Field.class.getDeclaredMethod("getName", new Class[0]);
        } catch (Exception unused) {
            fieldGetNameMethod = null;
        }
    }

    /**
     * targetClass is both the class searched by findMethod and the type that a non-null caller
     * must be an instance of; method is filled by resolveMethod.
     */
    public Class<?> targetClass;
    public Object target;
    public Method method;
    public ReflectorCache.ClassMethodCache methodCache;

    /**
     * A static method may be called with a null caller; an instance method needs a caller that is
     * an instance of targetClass. Reflection failures, including an exception thrown inside the
     * invoked method, come back wrapped in ReflectException.
     */
    public Object invoke(Object[] args, Object caller) throws ReflectException {
        if (this.method == null) {
            throw new ReflectException("reflector Member is null");
        }
        if (caller == null && !Modifier.isStatic(this.method.getModifiers())) {
            throw new ReflectException("reflector [" + this.method.getName() + "] need a caller");
        } else if (caller == null || this.targetClass.isInstance(caller)) {
            try {
                return this.method.invoke(caller, args);
            } catch (IllegalAccessException e) {
                throw new ReflectException("reflector", e);
            } catch (InvocationTargetException e2) {
                throw new ReflectException("reflector", e2);
            }
        } else {
            throw new ReflectException("reflector [" + caller + "] not instance of [" + this.targetClass + "]");
        }
    }

    /**
     * getMethod finds only public methods, inherited ones included; the fallback walks the class
     * chain up to Object with getDeclaredMethod, so private or protected methods declared on any
     * superclass are found too. If nothing matches, the first exception is rethrown.
     */
    public final Method findMethod(String methodName, Class... paramTypes) throws NoSuchMethodException {
        try {
            return this.targetClass.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            Class<?> cls = this.targetClass;
            while (cls != null) {
                try {
                    return cls.getDeclaredMethod(methodName, paramTypes);
                } catch (NoSuchMethodException e2) {
                    if (cls == Object.class) {
                        throw e;
                    }
                    cls = cls.getSuperclass();
                }
            }
            throw e;
        }
    }

    /**
     * The cache is checked first. On a miss the method is searched, made accessible and cached; a
     * cached sentinel means an earlier search failed, so NoSuchMethodException is thrown without
     * searching again. Both failures leave as ReflectException.
     */
    public final void resolveMethod(String methodName, Class... paramTypes) throws ReflectException {
        Method method = fieldGetNameMethod;
        try {
            ReflectorCache.ClassMethodCache cache = this.methodCache;
            String buildKey = ReflectorCache.ClassMethodCache.buildKey(methodName, paramTypes);
            ConcurrentHashMap<String, Method> concurrentHashMap = cache.methodMap;
            this.method = TextUtils.isEmpty(buildKey) ? null : concurrentHashMap.get(buildKey);
            if (this.method == null) {
                this.method = findMethod(methodName, paramTypes);
                this.method.setAccessible(true);
                this.methodCache.cacheMethod(methodName, this.method, paramTypes);
            } else if (this.method.equals(method)) {
                throw new NoSuchMethodException(methodName);
            }
        } catch (NoSuchMethodException e) {
            throw new ReflectException("reflector", e);
        } finally {
            // Only reached with a null method when findMethod threw: the sentinel is stored both
            // here and in the cache, so the next resolve of the same name and types fails straight
            // from the cache.
            if (this.method == null) {
                this.method = method;
                this.methodCache.cacheMethod(methodName, method, paramTypes);
            }
        }
    }

    /**
     * Never throws from resolve or invoke; the last failure is kept in exception, and isInvalid
     * reports a missing class or a stored failure.
     */
    public static final class SafeReflector extends Reflector {
        public Exception exception;

        public static SafeReflector forObject(Object object) {
            if (object != null) {
                SafeReflector reflector = create(object.getClass(), null);
                reflector.target = object;
                return reflector;
            }
            return create(null, new NullPointerException("obj class is null"));
        }

        /**
         * Reuses the shared per-class cache, or creates and registers one on first use; a null
         * class gets a private cache that is never shared.
         */
        public static SafeReflector create(Class cls, Exception exception) {
            SafeReflector safeReflector = new SafeReflector();
            safeReflector.targetClass = cls;
            safeReflector.exception = exception;
            ReflectorCache reflectorCache = Reflector.CACHE;
            ReflectorCache.ClassMethodCache classMethodCache;
            if (cls == null) {
                classMethodCache = new ReflectorCache.ClassMethodCache();
            } else {
                classMethodCache = reflectorCache.classCache.get(cls);
                if (classMethodCache == null) {
                    classMethodCache = new ReflectorCache.ClassMethodCache();
                    reflectorCache.classCache.put(cls, classMethodCache);
                }
            }
            safeReflector.methodCache = classMethodCache;
            return safeReflector;
        }

        public final boolean isInvalid() {
            return this.targetClass == null || this.exception != null;
        }

        /**
         * exception is cleared first, so it always reflects this call only; a reflector without a
         * class still does nothing.
         */
        public final void resolve(String methodName, Class... paramTypes) {
            this.exception = null;
            if (isInvalid()) {
                return;
            }
            try {
                resolveMethod(methodName, paramTypes);
            } catch (Exception e) {
                this.exception = e;
                if (DebugFlags.isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null when invalid or when the call fails, so a null result is only told apart
         * from a failure by checking exception afterwards.
         */
        @Override
        public final Object invoke(Object[] args, Object caller) {
            this.exception = null;
            Object result = null;
            if (!isInvalid()) {
                try {
                    result = super.invoke(args, caller);
                } catch (Exception exc) {
                    this.exception = exc;
                    if (DebugFlags.isDebug()) {
                        exc.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    public static final class ReflectorCache {
        public ConcurrentHashMap<Class, ClassMethodCache> classCache;

        public static final class ClassMethodCache {
            public final ConcurrentHashMap<String, Method> methodMap;

            /**
             * The key is the name followed by each parameter class's hashCode in order, e.g. "get"
             * plus the hash of String.class for get(String). An empty name gives null, which makes
             * resolveMethod skip the cache and cacheMethod store nothing.
             */
            public static String buildKey(String methodName, Class... paramTypes) {
                if (TextUtils.isEmpty(methodName)) {
                    return null;
                }
                StringBuilder sb = new StringBuilder(methodName);
                for (Class cls : paramTypes) {
                    sb.append(cls.hashCode());
                }
                return sb.toString();
            }

            public ClassMethodCache() {
                new ConcurrentHashMap();
                this.methodMap = new ConcurrentHashMap<>();
                new ConcurrentHashMap();
            }

            /**
             * Nothing is stored for an empty name or a null method, so a null sentinel never
             * enters the map.
             */
            public final void cacheMethod(String methodName, Method method, Class... paramTypes) {
                String buildKey = buildKey(methodName, paramTypes);
                if (TextUtils.isEmpty(buildKey) || method == null) {
                    return;
                }
                this.methodMap.put(buildKey, method);
            }
        }
    }

    public static class ReflectException extends Exception {
        public ReflectException(String str) {
            super(str);
        }

        public ReflectException(String str, Throwable th) {
            super(str, th);
        }
    }
}
