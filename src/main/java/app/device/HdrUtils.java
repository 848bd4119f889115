/*
 * Gathers logging with a shared tag prefix, reflective lookup and invocation helpers, and HDR
 * support detection for drawing. isHdrSupported finds a Context, either the stored appContext or
 * the current Application obtained through ActivityThread. It runs checkHdrSupport once and keeps
 * the answer in static fields. setShaderHdrInfo and setPaintHdrInfo call it first, then invoke a
 * hidden setHdrInfo method through cached Method handles.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.display.DisplayManager;
import android.util.AndroidRuntimeException;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HdrUtils {
    public static boolean hdrSupported = false;
    /**
     * Set before the query runs, so a failed query is not retried and hdrSupported stays false.
     */
    public static boolean checked = false;
    public static Method setShaderHdrInfoMethod = null;
    public static Method setPaintHdrInfoMethod = null;
    /**
     * Null until the first supported check, then set to true. Because isHdrSupported returns it,
     * setting it to false turns HDR off even on a supporting display.
     */
    public static Boolean hdrSupportFlag;
    public static Context appContext;
    /**
     * Prefixes the tag of every log helper below; for example "FileUtils" becomes
     * "_V_FRE_10112_FileUtils".
     */
    public static String buildTag(String tag) {
        return "_V_FRE_10112_" + tag;
    }
    public static void logDebug(String tag, String msg) {
        Log.d(buildTag(tag), msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }
    public static void logWarning(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }
    public static void logException(String tag, String msg, Throwable e) {
        Log.e(buildTag(tag), msg, e);
    }
    /**
     * Walks from clazz up through its superclasses, stopping before Object, and returns the first
     * declared method with the exact name and parameter types. Object's own methods are not
     * searched, and null means nothing matched.
     */
    public static Method findDeclaredMethod(Class clazz, String methodName, Class<?>[] parameterTypes) {
        Method method = null;
        Class c = clazz;
        while (c != Object.class) {
            try {
                method = c.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                c = c.getSuperclass();
            }
        }
        return null;
    }

    public static void logInfo(String tag, String text) {
        Log.i(buildTag(tag), text);
    }

    /**
     * Returns the method's result, or null when no method matches or the invocation throws, so a
     * null result does not tell a failure apart from a void or null return.
     */
    public static Object invokeMethod(Object object, String name, Class<?>[] paramCls, Object[] param) {
        Method method = findDeclaredMethod(object.getClass(), name, paramCls);
        if (method != null) {
            try {
                method.setAccessible(true);
                return method.invoke(object, param);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Boxed Integer, Float, Double and Boolean arguments map to their primitive classes so that
     * methods declared with int, float, double or boolean are found. Every other argument uses its
     * runtime class, so a parameter declared as a supertype, or as another primitive such as long,
     * does not match. A null argument throws at getClass. For example, (5, 1.0f, "x") looks up
     * (int, float, String).
     */
    public static void invokeMethodInferTypes(Object object, String methodName, Object... params) throws IllegalAccessException, InvocationTargetException {
        Class clazz = object.getClass();
        Class<?>[] paramCls = new Class<?>[params.length];
        for (int i = 0, length = params.length; i < length; i++) {
            if (params[i].getClass() == Integer.class) {
                paramCls[i] = int.class;
            } else if (params[i].getClass() == Float.class) {
                paramCls[i] = float.class;
            } else if (params[i].getClass() == Double.class) {
                paramCls[i] = double.class;
            } else if (params[i].getClass() == Boolean.class) {
                paramCls[i] = boolean.class;
            } else {
                paramCls[i] = params[i].getClass();
            }
        }
        Method method = null;
        Class c = clazz;
        while (c != Object.class) {
            try {
                method = c.getDeclaredMethod(methodName, paramCls);
                if (method != null) {
                    break;
                }
            } catch (Exception ignored) {
            }
            // getDeclaredMethod throws rather than returning null, so each miss lands here and the
            // search moves to the superclass until a break or Object.
            c = c.getSuperclass();
        }
        if (method != null) {
            method.setAccessible(true);
            method.invoke(object, params);
        } else {
            // Unlike invokeMethod, a missing method is an exception here, and an exception thrown
            // by the invoked method propagates as InvocationTargetException.
            throw new AndroidRuntimeException("can not find method: ".concat(methodName));
        }
    }

    /**
     * Calls the static SystemProperties.get overload whose parameter types equal the arguments'
     * runtime classes; for example ("key", "def") picks get(String, String). Returns null after
     * logging on any failure.
     */
    public static Object callSystemPropertiesGet(Object... params) {
        Object result = null;
        Class<?> clazz;
        try {
            clazz = Class.forName("android.os.SystemProperties");
            Class<?>[] paramCls = new Class<?>[params.length];
            for (int i = 0, length = params.length; i < length; i++) {
                paramCls[i] = params[i].getClass();
            }
            Method method = clazz.getMethod("get", paramCls);
            method.setAccessible(true);
            result = method.invoke(null, params);
        } catch (Exception e) {
            logError("RefUtils", "invokeStaticMethod " + e.getMessage());
        }
        return result;
    }

    public static void checkHdrSupport(Context context) {
        if (!checked) {
            checked = true;
            try {
                DisplayManager displayManager = (DisplayManager) (context.getSystemService(Context.DISPLAY_SERVICE));
                // isUltraHdrUiSupport is looked up on DisplayManager itself, not its superclasses;
                // a missing method lands in the catch and leaves hdrSupported false.
                Method method = DisplayManager.class.getDeclaredMethod("isUltraHdrUiSupport");
                hdrSupported = (boolean) method.invoke(displayManager);
                logDebug("ViewHdrUtils", "checkIsSupportHDR:" + hdrSupported);

            } catch (Exception e) {
                logDebug("ViewHdrUtils", "checkIsSupportHDR: false");
            }
        }
    }

    public static boolean isHdrSupported() {
        if (!checked) {
            Context context = appContext;
            // Fallback for callers that never set appContext; the context obtained by reflection
            // is stored so later calls reuse it.
            if (context == null) {
                // ApplicationContext is not available yet, try to get it via reflection
                try {
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    Method currentApplicationMethod = activityThreadClass.getDeclaredMethod("currentApplication");
                    currentApplicationMethod.setAccessible(true);
                    Application app = (Application) currentApplicationMethod.invoke(null);
                    if (app != null) {
                        appContext = app.getApplicationContext();
                        context = appContext;
                        logDebug("ViewHdrUtils", "Successfully get ApplicationContext via reflection");
                    }
                } catch (Exception e) {
                    logWarning("ViewHdrUtils", "Failed to get ApplicationContext via reflection: " + e.getMessage());
                }

                // With no context the check is skipped and checked stays false, so the next call
                // tries again.
                if (context == null) {
                    logWarning("ViewHdrUtils", "ApplicationContext is not available");
                }
            }
            if (context != null) {
                checkHdrSupport(context);
            }
        }
        // False here means the display is unsupported, the check could not run yet, or the query
        // failed.
        if (!hdrSupported) {
            return false;
        }
        if (hdrSupportFlag == null) {
            hdrSupportFlag = true;
        }
        return hdrSupportFlag;
    }
    public static void setShaderHdrInfo(float hdrInfo, Shader shader) {
        if (isHdrSupported()) {
            try {
                // The Method handle is looked up once and cached. If the lookup throws, the error
                // is logged, the field stays null, and the next call tries again.
                if (setShaderHdrInfoMethod == null) {
                    setShaderHdrInfoMethod = Shader.class.getDeclaredMethod("setHdrInfo", boolean.class, float.class);
                    setShaderHdrInfoMethod.setAccessible(true);
                }
                // The first argument is the literal true, so the shader is always marked as HDR,
                // with hdrInfo as the value.
                setShaderHdrInfoMethod.invoke(shader, true, hdrInfo);
            } catch (Exception e) {
                logError("ViewHdrUtils", "sSetShaderHdrInfo error");
            }
        }
    }
    public static void setPaintHdrInfo(Paint paint, boolean isHdrColor, float alpha) {
        if (isHdrSupported()) {
            try {
                if (setPaintHdrInfoMethod == null) {
                    setPaintHdrInfoMethod =  Paint.class.getDeclaredMethod("setHdrInfo", boolean.class, float.class);
                    setPaintHdrInfoMethod.setAccessible(true);
                }
                // Unlike the shader variant, the caller decides whether the color is HDR.
                setPaintHdrInfoMethod.invoke(paint, isHdrColor, alpha);
            } catch (Exception e) {
                logError("ViewHdrUtils", "sSetPaintHdrInfo error");
            }
        }
    }
}
