package app.webview.util;

import java.lang.reflect.Method;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 获取系统属性工具类的反射工具类
 */
public final class SystemProperties {
    public static final Class<?> systemPropertiesClass;
    public static final Method getPropertyMethod;

    public static Integer blurMaterial;
    public static Boolean spaceSystemSupported;

    static {
        Class clazz = null;
        Method method = null;
        try {
            clazz = Class.forName("android.os.SystemProperties");
            method = clazz.getMethod("get", new Class[]{String.class});
        } catch (Throwable e) {
            LogUtils2.info("SystemProperties", "init system properties error.");
        }

        // Both stay null if the class or its get(String) method is not found, so check them before
        // invoking.
        systemPropertiesClass = clazz;
        getPropertyMethod = method;
    }

    /** The device's model name as the web pages get it; filled on first use. */
    public static String modelName;

    /** The property's value, or "" when it is unset or the platform class cannot be used. */
    public static String getProperty(String key) {
        if (systemPropertiesClass == null || getPropertyMethod == null) {
            return "";
        }
        try {
            String value = (String) getPropertyMethod.invoke(null, key);
            return value == null ? "" : value;
        } catch (Throwable e) {
            LogUtils2.error("SystemProperties", "system properties get error.");
            return "";
        }
    }
}
