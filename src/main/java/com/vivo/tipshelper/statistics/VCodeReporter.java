package com.vivo.tipshelper.statistics;

import android.app.Application;
import android.content.Context;

import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class VCodeReporter implements StatisticsReporter {

    @Override
    public void init(Context context) {
        SLog.i("VCodeNetType", "VCodeNetType initVCode:2021  2.0.2.1  com.vivo.tipshelper  ");
        try {
            Class cls = Class.forName("com.vivo.vcode.TrackerConfig");

            // Methods are found by name through reflection; a signature change in the library
            // surfaces only as a logged exception.
            Method method = cls.getDeclaredMethod("setIdentifier", String.class, int.class);
            method.setAccessible(true);
            // Flags are recomputed here, so restrictions are applied before the library is
            // initialised.
            method.invoke(null, "46", VCodeFlags.computeFlags());

            Class cls2 = Class.forName("com.vivo.vcode.bean.ModuleInfo");
            Constructor constructor = cls2.getConstructor(String.class, String.class, String.class, String.class, int.class);
            Object instanceModuleInfo = constructor.newInstance("46", String.valueOf(2021),
                    "2.0.2.1", "com.vivo.tipshelper", 1);

            Method method2 = cls.getDeclaredMethod("initByComponent", Application.class, boolean.class, cls2);
            method2.setAccessible(true);
            // The cast assumes the context is an Application; TipsStatistics passes
            // getApplicationContext(). A failed cast is caught and logged below.
            method2.invoke(null, (Application) context, false, instanceModuleInfo);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "initVCode:" + e);
        }
    }

    @Override
    public void reportSingleEvent(String eventId, Map<String, String> params) {
        SLog.i("VCodeNetType", "reportSingleEvent");
        try {
            Class cls = Class.forName("com.vivo.vcode.bean.SingleEvent");
            Constructor constructor = cls.getConstructor(String.class, String.class, long.class, long.class, Map.class);
            // Stamped with the current wall-clock time; the fourth argument is fixed at 0.
            Object obj = constructor.newInstance("46", eventId, System.currentTimeMillis(), 0, params);

            Class cls2 = Class.forName("com.vivo.vcode.Tracker");
            Method method2 = cls2.getDeclaredMethod("onSingleEvent", Class.forName("com.vivo.vcode.bean.SingleEvent"));
            method2.setAccessible(true);
            method2.invoke(null, obj);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "reportSingleEvent:" + e);
        }
    }

    @Override
    public void reportTraceEvent(String eventId, Map<String, String> params) {
        SLog.i("VCodeNetType", "reportTraceEvent");
        try {
            Class cls = Class.forName("com.vivo.vcode.bean.TraceEvent");
            Constructor constructor = cls.getConstructor(String.class, String.class, Map.class);
            Object obj = constructor.newInstance("46", eventId, params);

            Class cls2 = Class.forName("com.vivo.vcode.Tracker");
            Method method2 = cls2.getDeclaredMethod("onTraceEvent", Class.forName("com.vivo.vcode.bean.TraceEvent"));
            method2.setAccessible(true);
            method2.invoke(null, obj);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "reportTraceEvent:" + e);
        }
    }
}
