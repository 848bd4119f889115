/*
 * Reflection helpers that find fields, methods and constructors by name, searching a class and
 * then its superclasses (stopping before Object), and turn every failure into null or a default
 * the caller supplies. Short overloads delegate to longer ones that take a default:
 * getDeclaredField feeds getDeclaredFieldValue and setFieldValue, and getDeclaredMethod feeds the
 * invokeMethod overloads. A second group reads platform values such as the OS name, ROM version,
 * overseas flag and corner radius through hidden platform classes, and keeps each value in static
 * fields so that later calls skip the lookup. Whether a failed read is tried again differs from
 * one value to another. The night-mode setters cache their Method objects in the same way.
 */
package com.torviria.core.utils;

import com.vivo.connectcenter.common.utils.WindowFlags.SystemPropertyReader;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    private static Method sBaseCanvasSetNightMode;
    private static int sRRadius = 0;
    private static boolean sRRadiusHasInit = false;

    /**
     * -1 means not yet read. Any real result, including the 0 that the property fallback returns,
     * is greater than -1 and so stays cached.
     */
    private static float sRomVersion = -1.0f;
    private static Method sGetRomVersion;

    private static String sOsName = "";
    private static Method sGetOsName;

    /**
     * Method of view for setNightMode
     */
    private static Method sViewSetNightMode;

    /**
     * Set only after a successful read, so a failed read is tried again on the next call.
     */
    private static boolean isInitOverSeas = false;
    private static boolean sOverSeas = false;

    /**
     * Class.forName also initializes the class it loads, so its static initializers run on the
     * first lookup; if the class is missing, the result is null.
     */
    public static Class<?> classForName(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * get decalred field by object
     *
     * @param classifier object
     * @param fieldName  name of field
     * @return Field
     */
    public static Field getDeclaredField(Object classifier, String fieldName) {
        if (classifier == null) {
            return null;
        }

        return getDeclaredFieldByClazz(classifier.getClass(), fieldName);
    }

    public static Field getDeclaredFieldByClazz(Class<?> clazz, String fieldName) {
        // Walks from the given class up toward Object and returns the first match, so a field in a
        // subclass hides a superclass field with the same name. getDeclaredField also finds
        // private fields, which getField would not.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }

        return null;
    }

    /**
     * get decalred field value by object
     *
     * @param classifier   object
     * @param fieldName    name of field
     * @return field value or null
     */
    public static Object getDeclaredFieldValue(Object classifier, String fieldName) {
        return getDeclaredFieldValue(classifier, fieldName, null);
    }

    /**
     * get declared method
     *
     * @param classifier     object
     * @param methodName     name of method
     * @param parameterTypes params types
     * @return Method
     */
    public static Method getDeclaredMethod(Object classifier, String methodName, Class<?>[] parameterTypes) {
        if (classifier == null) {
            return null;
        }
        return getDeclaredMethodByClass(classifier.getClass(), methodName, parameterTypes);
    }

    /**
     * getDeclaredMethod matches parameter types exactly, so int.class and Integer.class count as
     * different signatures.
     */
    public static Method getDeclaredMethodByClass(Class<?> clazz, String methodName, Class<?>[] parameterTypes) {
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }

        return null;
    }

    /**
     * The first successful result is cached. On failure a fixed default name is stored instead, so
     * a failure also stops any further lookups.
     */
    public static String getOsName() {
        try {
            if (!TextUtils.isEmpty(sOsName)) {
                return sOsName;
            }

            if (sGetOsName == null) {
                sGetOsName = Class.forName("android.os.FtBuild")
                        .getDeclaredMethod("getOsName");
            }
            sOsName = (String) sGetOsName.invoke(null);
            return sOsName;
        } catch (Exception e) {
            // 恢复系统调用失败时，走默认策略
            sOsName = "Funtouch";
            return sOsName;
        }
    }

    /**
     * The method name depends on VDeviceUtils.isFold. sRRadiusHasInit is set only after invoke
     * returns, so a failure leaves 0 and the lookup is tried again on every call.
     */
    public static int getRRadius(Context context) {
        try {
            if (!sRRadiusHasInit) {
                if (sRRadius == 0) {
                    Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
                    Method method = clazz.getDeclaredMethod(VDeviceUtils.isFold() ? "getFoldedUpRoundRaidus" : "getUpRoundRaidus", Context.class);
                    method.setAccessible(true);
                    // The Object result is cast with (int), which unboxes an Integer; any other
                    // type throws and is caught below, leaving 0.
                    sRRadius = (int) method.invoke(clazz.newInstance(), context);
                    sRRadiusHasInit = true;
                }
            }
        } catch (Exception e) {
            VLogUtils.d(TAG, "getRRadius stackTrace:" + e);
        }
        return sRRadius;
    }

    /**
     * The platform method is tried first, and the property-based value is used only when that call
     * throws. Either result is then cached through the -1 sentinel.
     */
    public static float getRomVersion() {
        try {
            if (sRomVersion > -1) {
                return sRomVersion;
            }

            if (sGetRomVersion == null) {
                sGetRomVersion = Class.forName("android.os.FtBuild")
                        .getDeclaredMethod("getRomVersion");
            }
            sRomVersion = (float) sGetRomVersion.invoke(null);
            return sRomVersion;
        } catch (Exception e) {
            // 恢复系统调用失败时，走默认策略
            VLogUtils.e(TAG, "getRomVersion failed: ");
            sRomVersion = getRomVersionByProperties();
            return sRomVersion;
        }
    }

    /**
     * Tries the first property and uses the second only when the first is empty; when both are
     * empty, it returns 0.0.
     */
    private static float getRomVersionByProperties() {
        float romVersion = 0.0f;
        String ftGlobalProperty = SystemPropertyReader.get("ro.vivo.os.version", "");
        if (VStringUtils.isEmpty(ftGlobalProperty)) {
            ftGlobalProperty = SystemPropertyReader.get("ro.vivo.rom.version", "");
        }

        if (VStringUtils.isEmpty(ftGlobalProperty)) {
            return romVersion;
        }

        // Example: a value "name_4.5" splits into two parts and yields 4.5; a value with no
        // underscore is parsed whole. 0.0 is passed as the fallback when parsing fails.
        String[] attr = ftGlobalProperty.split("_");
        if (VCollectionUtils.size(attr) >= 2) {
            romVersion = VStringUtils.parseFloat(attr[1], 0.0f);
        } else {
            romVersion = VStringUtils.parseFloat(ftGlobalProperty, 0.0f);
        }
        return romVersion;
    }

    public static Object getStaticFieldValue(String className, String fieldName) {
        return getStaticFieldValue(className, fieldName, null);
    }

    /**
     * Resolves the class by name first; a class that cannot be found gives null and therefore
     * false.
     */
    public static boolean instanceofTo(Object object, String className) {
        if (object == null || VStringUtils.isEmpty(className)) {
            return false;
        }

        return instanceofTo(object, classForName(className));
    }

    public static Object invokeMethod(Object classifier, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        return invokeMethod(classifier, methodName, parameterTypes, parameterValues, null);
    }

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        return invokeStaticMethod(className, methodName, parameterTypes, parameterValues, null);
    }

    /**
     * Check whether it is overseas or not.
     */
    public static boolean isOverSeas() {
        if (isInitOverSeas) {
            return sOverSeas;
        }

        try {
            sOverSeas = (boolean) Class.forName("android.os.FtBuild")
                    .getDeclaredMethod("isOverSeas")
                    .invoke(null);
            // Logged at info level, so it appears only while VLogUtils' main switch is on.
            VLogUtils.i(TAG, "isOverSeas sOverSeas : " + sOverSeas);
            isInitOverSeas = true;
            return sOverSeas;
        } catch (Exception e) {
            // Use default strategy when error occurring
            return sOverSeas;
        }
    }

    /**
     * The parameter types must match a declared constructor exactly. Any failure, including an
     * exception thrown by the constructor itself, returns null.
     */
    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] parameterValues) {
        Object ret = null;
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(parameterTypes);
            ret = constructor.newInstance(parameterValues);
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    public static void setCanvasNightMode(Canvas canvas, int mode) {
        try {
            // If the lookup fails, the field stays null and the lookup runs again on the next
            // call.
            if (sBaseCanvasSetNightMode == null) {
                sBaseCanvasSetNightMode = Class.forName("android.graphics.BaseCanvas").getDeclaredMethod("setNightMode", int.class);
                sBaseCanvasSetNightMode.setAccessible(true);
            }
            sBaseCanvasSetNightMode.invoke(canvas, mode);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * set value for field of object
     *
     * @param object     object
     * @param fieldName name of field
     * @param value      value
     */
    public static void setFieldValue(Object object, String fieldName, Object value) {
        // A null object or a missing field returns silently. setAccessible lets private fields be
        // written.
        Field field = getDeclaredField(object, fieldName);
        if (field == null) {
            return;
        }

        field.setAccessible(true);

        try {
            field.set(object, value);
        } catch (Exception e) {
            // donothing
        }
    }

    public static void setNightMode(View view, int mode) {
        try {
            if (sViewSetNightMode == null) {
                sViewSetNightMode = Class.forName("android.view.View").getDeclaredMethod("setNightMode", int.class);
                sViewSetNightMode.setAccessible(true);
            }
            sViewSetNightMode.invoke(view, mode);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void setStaticFieldValue(String className, String fieldName, Object value) {
        try {
            Field field = getDeclaredFieldByClazz(Class.forName(className), fieldName);
            if (field == null) {
                return;
            }

            field.setAccessible(true);

            field.set(null, value);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns defaultValue when the object is null, the field is missing, or the read throws.
     */
    public static Object getDeclaredFieldValue(Object classifier, String fieldName, Object defaultValue) {
        Field field = getDeclaredField(classifier, fieldName);
        if (field == null) {
            return defaultValue;
        }

        field.setAccessible(true);

        try {
            return field.get(classifier);
        } catch (Exception e) {
            // ignore
        }

        return defaultValue;
    }

    public static Object getStaticFieldValue(String className, String fieldName, Object defaultValue) {
        try {

            // A missing field leaves field null, and the resulting exception is caught, so
            // defaultValue comes back in that case too.
            Field field = getDeclaredFieldByClazz(Class.forName(className), fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A null receiver or a method that cannot be found both return defaultValue, the second
     * through the Method overload's null check.
     */
    public static Object invokeMethod(Object classifier, String methodName, Class<?>[] parameterTypes, Object[] parameterValues, Object defaultValue) {
        if (classifier == null) {
            return defaultValue;
        }

        return invokeMethod(classifier, getDeclaredMethod(classifier, methodName, parameterTypes), parameterValues, defaultValue);
    }

    /**
     * An exception thrown by the called method itself is also turned into defaultValue, so callers
     * cannot tell a failure from a real result equal to the default.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] parameterValues, Object defaultValue) {
        try {

            Method method = getDeclaredMethodByClass(Class.forName(className), methodName, parameterTypes);
            if (method == null) {
                return defaultValue;
            }

            method.setAccessible(true);
            // A null receiver is used because the target is expected to be static; if it is an
            // instance method, the call throws and defaultValue is returned.
            return method.invoke(null, parameterValues);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean instanceofTo(Object object, Class<?> clazz) {
        if (object == null || clazz == null) {
            return false;
        }
        // True when the object's class is clazz itself, a subclass of it, or, for an interface, a
        // class that implements it.
        return clazz.isAssignableFrom(object.getClass());
    }

    public static Object invokeMethod(Object classifier, Method method, Object[] parameterValues) {
        return invokeMethod(classifier, method, parameterValues, null);
    }

    public static Object invokeMethod(Object classifier, Method method, Object[] parameterValues, Object defaultValue) {
        if (method == null) {
            return defaultValue;
        }

        try {
            // Skips setAccessible when the method is already accessible; with a null receiver and
            // an instance method, invoke throws and defaultValue is returned.
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(classifier, parameterValues);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** A method without parameters, looked up like getDeclaredMethod(Object, String, Class[]). */
    public static Method getDeclaredMethod(Object classifier, String methodName) {
        return getDeclaredMethod(classifier, methodName, new Class<?>[0]);
    }

    /** Calls a method without parameters; null if it cannot be called. */
    public static Object invokeMethod(Object classifier, Method method) {
        return invokeMethod(classifier, method, new Object[0]);
    }
}
