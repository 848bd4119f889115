package app.webview.util;

import java.lang.reflect.Method;

import util.priority.ListUtils;

/**
 * 获取系统属性工具类的反射工具类
 */
public final class SystemProperties {
    public static final Class<?> systemPropertiesClass;
    public static final Method getPropertyMethod;

    public static Integer integerCache;
    public static Boolean booleanCache;

    static {
        Class clazz = null;
        Method method = null;
        try {
            clazz = Class.forName("android.os.SystemProperties");
            method = clazz.getMethod("get", new Class[]{String.class});
        } catch (Throwable e) {
            ListUtils.log("SystemProperties", "init system properties error.");
        }

        // Both stay null if the class or its get(String) method is not found, so check them before
        // invoking.
        systemPropertiesClass = clazz;
        getPropertyMethod = method;
    }
}
