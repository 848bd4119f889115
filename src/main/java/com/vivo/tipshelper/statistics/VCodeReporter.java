/*
 * A StatisticsReporter that drives the vcode tracker purely through reflection, so this class
 * refers to none of that library's types directly. Every failure, including missing classes or
 * methods, is caught and logged rather than thrown. init sets the tracker identifier with the
 * computed flags and registers a module description. The report methods build a SingleEvent or
 * TraceEvent and pass it to the matching static Tracker method.
 */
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
            Class trackerConfigClass = Class.forName("com.vivo.vcode.TrackerConfig");

            // setIdentifier is invoked as a static method, hence the null receiver; setAccessible
            // allows the call even if the declared method is not public.
            Method method = trackerConfigClass.getDeclaredMethod("setIdentifier", String.class, int.class);
            method.setAccessible(true);
            // The flags come from VCodeFlags, so any restrictions its identifier reports are
            // applied before the module is registered.
            method.invoke(null, "46", VCodeFlags.computeFlags());

            Class moduleInfoClass = Class.forName("com.vivo.vcode.bean.ModuleInfo");
            Constructor constructor = moduleInfoClass.getConstructor(String.class, String.class, String.class, String.class, int.class);
            // The arguments match the constructor looked up above: four Strings, then an int.
            Object instanceModuleInfo = constructor.newInstance("46", String.valueOf(2021),
                    "2.0.2.1", "com.vivo.tipshelper", 1);

            Method initMethod = trackerConfigClass.getDeclaredMethod("initByComponent", Application.class, boolean.class, moduleInfoClass);
            initMethod.setAccessible(true);
            // The cast requires an Application. TipsStatistics passes getApplicationContext(), and
            // a ClassCastException would fall into the catch below like any reflection error.
            initMethod.invoke(null, (Application) context, false, instanceModuleInfo);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "initVCode:" + e);
        }
    }

    @Override
    public void reportSingleEvent(String eventId, Map<String, String> params) {
        SLog.i("VCodeNetType", "reportSingleEvent");
        try {
            Class eventClass = Class.forName("com.vivo.vcode.bean.SingleEvent");
            Constructor constructor = eventClass.getConstructor(String.class, String.class, long.class, long.class, Map.class);
            // The first long is the current wall-clock time in milliseconds. The int literal 0 is
            // boxed to Integer, and newInstance widens it to the long parameter.
            Object event = constructor.newInstance("46", eventId, System.currentTimeMillis(), 0, params);

            Class trackerClass = Class.forName("com.vivo.vcode.Tracker");
            // getDeclaredMethod finds only methods declared on Tracker itself; the static call
            // again uses a null receiver.
            Method reportMethod = trackerClass.getDeclaredMethod("onSingleEvent", Class.forName("com.vivo.vcode.bean.SingleEvent"));
            reportMethod.setAccessible(true);
            reportMethod.invoke(null, event);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "reportSingleEvent:" + e);
        }
    }

    @Override
    public void reportTraceEvent(String eventId, Map<String, String> params) {
        SLog.i("VCodeNetType", "reportTraceEvent");
        try {
            Class eventClass = Class.forName("com.vivo.vcode.bean.TraceEvent");
            Constructor constructor = eventClass.getConstructor(String.class, String.class, Map.class);
            // A trace event takes only the id and params, with no timestamps.
            Object event = constructor.newInstance("46", eventId, params);

            Class trackerClass = Class.forName("com.vivo.vcode.Tracker");
            Method reportMethod = trackerClass.getDeclaredMethod("onTraceEvent", Class.forName("com.vivo.vcode.bean.TraceEvent"));
            reportMethod.setAccessible(true);
            reportMethod.invoke(null, event);
        } catch (Exception e) {
            SLog.i("VCodeNetType", "reportTraceEvent:" + e);
        }
    }
}
