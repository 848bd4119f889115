/*
 * Calls methods by reflection. invokeDeclared takes explicit parameter types and searches the
 * object's own class, then its public methods. invokeMethod derives parameter types from the
 * arguments, searches only the methods declared by View, and caches each Method it finds. A failed
 * lookup is logged, returns null and is not cached, so it is retried on the next call.
 */
package com.vivo.connectcenter.common.utils;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class ReflectUtils {
    public static Object invokeDeclared(Object obj, String methodName, Class<?>[] types,
            Object... args) throws IllegalAccessException,
            NoSuchMethodException,
            InvocationTargetException {
        Method method;
        Class<?> clazz = obj.getClass();
        try {
            // getDeclaredMethod sees any visibility but only on the runtime class; the fallback
            // getMethod reaches inherited public methods.
            method = clazz.getDeclaredMethod(methodName, types);
        } catch (NoSuchMethodException nse) {
            method = clazz.getMethod(methodName, types);
        }
        // Needed so private or protected methods can be invoked.
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    /**
     * Keyed by method name and argument classes, so two calls that share a name but pass
     * arguments of different classes look up their own Method.
     */
    public static final HashMap<String, Method> methodCache = new HashMap<>();

    public static Object invokeMethod(Object mObject, String method, Object... args)
            throws IllegalAccessException,
            InvocationTargetException {
        // For example, ("setMaterial", 0, 2) gives the key
        // "setMaterial|java.lang.Integer|java.lang.Integer".
        StringBuilder cacheKey = new StringBuilder().append(method);
        for (Object arg : args) {
            cacheKey.append('|').append(arg == null ? null : arg.getClass().getName());
        }
        Method mMethod = methodCache.get(cacheKey.toString());
        if (mMethod == null) {
            Class<?> clazz = mObject.getClass();
            Class<?>[] paramTypes = new Class[args.length];
            // Integer, Float, Double and Boolean map to their primitives, so 0 and 2 search for
            // (int, int); other classes, Long included, are used as they are.
            for (int i = 0; i < args.length; i++) {
                if (args[i].getClass() == Integer.class) {
                    paramTypes[i] = int.class;
                } else if (args[i].getClass() == Float.class) {
                    paramTypes[i] = float.class;
                } else if (args[i].getClass() == Double.class) {
                    paramTypes[i] = double.class;
                } else if (args[i].getClass() == Boolean.class) {
                    paramTypes[i] = boolean.class;
                } else {
                    paramTypes[i] = args[i].getClass();
                }
            }

            Class<?> superClass = clazz;
            // Walks up until it reaches View itself, so the method is looked up only among View's
            // declared methods; an object that is not a View returns null.
            while (superClass != null && superClass != View.class) {
                superClass = superClass.getSuperclass();
            }
            if (superClass == null) {
                return null;
            }
            try {
                mMethod = superClass.getDeclaredMethod(method, paramTypes);
                mMethod.setAccessible(true);
            } catch (Exception e) {
                LogUtils2.errorWithException("ReflectUtils", "[invokeMethod] e = ", e);
            }
        }

        if (mMethod == null) {
            LogUtils2.info("ReflectUtils", "[invokeMethod], can not find method methodName = "
                    + method);
            return null;
        } else {
            methodCache.put(cacheKey.toString(), mMethod);
            return mMethod.invoke(mObject, args);
        }
    }
}
