/*
 * Calls non-public platform methods by reflection: it reads system properties through
 * android.os.SystemProperties, turns off window sliding on a dialog, and sets night mode on a view
 * or on web settings. The property readers share getObjectMethod for the lookup. Each public
 * method catches any exception and logs it, then returns the default, returns null, or does
 * nothing, so a reflection failure never reaches the caller.
 */
package com.vivo.tipshelper.util.common;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;

import accessibility.LogMessageUtils;

import java.lang.reflect.Method;

/** 反射工具类 */
public final class ReflectUtil {
  private static final String TAG = "ReflectUtil";

  /**
   * Uses getMethod, so the public method may be declared on the dialog's runtime class or any
   * superclass; if no such method exists the failure is logged and the dialog is left unchanged.
   */
  public static void disableWindowSlide(AlertDialog dialog) {
    Class<?> aClass = dialog.getClass();
    try {
      Method setWindowSlide = aClass.getMethod("setWindowSlide", boolean.class);
      setWindowSlide.invoke(dialog, false);
    } catch (Exception e) {
      LogMessageUtils.logError(e, new StringBuilder(" "), TAG);
    }
  }

  /**
   * Finds only methods declared directly on classType, not inherited ones, and makes them
   * accessible; a NoSuchMethodException goes to the caller.
   */
  public static Method getObjectMethod(
      Class<?> classType, String funcName, Class<?>... parameterTypes) throws NoSuchMethodException {
    Method method = classType.getDeclaredMethod(funcName, parameterTypes);
    method.setAccessible(true);
    return method;
  }

  /**
   * Returns def when the class, the method or the call fails; getSystemProperties("k", 5) yields 5
   * if the lookup throws.
   */
  public static int getSystemProperties(String key, int def) {
    Object result = def;
    try {
      Class<?> classType = Class.forName("android.os.SystemProperties");
      Method method = getObjectMethod(classType, "getInt", String.class, int.class);
      result = method.invoke(null, key, def);
    } catch (Exception e) {
      SLog.e(TAG, e);
    }
    return (int) result;
  }

  public static void setViewNightMode(View view, int mode) {
    try {
      Class<?> viewClass = Class.forName("android.view.View");
      // The method is looked up on View itself, so it also resolves when the argument is a View
      // subclass.
      Method method = viewClass.getDeclaredMethod("setNightMode", int.class);
      method.setAccessible(true);
      method.invoke(view, mode);
    } catch (Exception e) {
      LogMessageUtils.logError(e, new StringBuilder("e = "), TAG);
    }
  }

  public static void setWebViewDarkMode(WebSettings webSettings, int webDarkMode) {
    try {
      Method method = WebSettings.class.getDeclaredMethod("setNightMode", int.class);
      method.setAccessible(true);
      method.invoke(webSettings, webDarkMode);
    } catch (Exception e) {
      LogMessageUtils.logError(e, new StringBuilder("e = "), TAG);
    }
  }

  /**
   * The reflected method must take (String, String), so def has to be a String; otherwise invoke
   * throws and def comes back unchanged.
   */
  public static Object getSystemProperties(String methodName, String key, Object def) {
    Object value = def;
    try {
      Class<?> classType = Class.forName("android.os.SystemProperties");
      Method method = getObjectMethod(classType, methodName, String.class, String.class);
      value = method.invoke(null, key, def);
    } catch (Exception e) {
      SLog.e(TAG, e);
    }
    return value;
  }

  /**
   * Returns null, not an empty string, when reflection fails, so callers must handle null.
   */
  public static String getSystemProperties(String key) {
    String value = null;
    try {
      Class<?> classType = Class.forName("android.os.SystemProperties");
      Method method = getObjectMethod(classType, "get", String.class);
      value = (String) method.invoke(null, key);
    } catch (Exception e) {
      SLog.e(TAG, e);
    }
    return value;
  }

  /**
   * 获取系统属性值
   *
   * @param key 键值
   * @param def 默认值
   * @return 属性值
   */
  public static String getSystemProperties(String key, String def) {
    Object result = getSystemProperties("get", key, def);
    return (String) result;
  }

  private ReflectUtil() {}
}
