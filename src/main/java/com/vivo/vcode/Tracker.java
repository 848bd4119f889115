/*
 * Static entry point that validates reporting calls on the caller's thread and then hands the work
 * to a shared executor. There, the ITracker held in TrackerHolder.tracker does the actual
 * recording. If that holder is null when a task runs, the task does nothing, so the report is
 * dropped without any log. Event methods fill an empty module id from TrackerConfig and check ids
 * with RuleUtil before scheduling, and the lifecycle methods reject a null component or
 * non-positive timestamps. Web views can be given a JavaScript bridge, and a user tag is kept in a
 * static holder.
 */
package com.vivo.vcode;

import android.content.ComponentName;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcode.bean.PublicEvent;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcode.interf.IKillProcess;
import com.vivo.vcode.interf.ITracker;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import androidx.annotation.Keep;

import usertag.UserTagHolder;

import jsbridge.V5WebJsBridge;
import jsbridge.WebJsBridge;

import holder.TrackerHolder;

import tracker.thread.TrackerExecutor;

/**
 * Get events need to report.
 *
 * <p>In every Activity.onResume() and Activity.onPause(), call
 * Tracker.onResume(this.getComponentName()); and Tracker.onPause(this.getComponentName());
 *
 * <p>Report the event by Tracker.onSingleEvent(SingleEvent event);
 */
@Keep
public final class Tracker {

  /**
   * Tag built by RuleUtil.genTag and used for every log line in this class.
   */
  private static final String TAG = RuleUtil.genTag("Tracker");

  public static final String OPERATION_TYPE = "vcode_operation_type";
  public static final String TIME_EXC = "_time_exc";
  public static final String TIME_EXC_VALUE = "1";
  public static final String TYPE_CACHE = "1";
  public static final String TYPE_BATCH = "2";

  // Forbidden to create instance.
  private Tracker() {
  }

  /**
   * Determine whether a event is enabled.
   *
   * @param moduleId the module id
   * @param eventId the event id
   * @param useRpk use rpk source or not
   * @return the value of useRpk
   */
  public static boolean isEventEnabled(String moduleId, String eventId, boolean useRpk) {
    // Ignores moduleId and eventId; the result is exactly the useRpk argument.
    return useRpk;
  }

  /** Manual report the events. */
  public static void manualReport() {
    // Runs asynchronously, so this method returns before any report is made.
    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              tracker.manualReport();
            }
          }
        });
  }

  /**
   * Report the signing-in account.
   *
   * @param id the account id
   * @param type the type is associated to the owner of the id.
   */
  public static void onAccountSignIn(final String id, final int type) {
    // Ids of 64 or more characters are rejected: a 63-character id passes, while a 64-character
    // one is logged and dropped.
    if ((id == null) || (id.length() >= 64)) {
      LogUtil.e(TAG, "onAc invalid id: " + id);
      return;
    }
    // Accepted types are 0 through 9998.
    if ((type < 0) || (type >= 9999)) {
      LogUtil.e(TAG, "onAc invalid type: " + type);
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              // The three timestamps are taken when the executor runs the task, not when
              // onAccountSignIn was called, so any queue delay shifts them.
              tracker.onAccountSignIn(
                  id,
                  type,
                  System.currentTimeMillis(),
                  SystemClock.uptimeMillis(),
                  SystemClock.elapsedRealtime());
            }
          }
        });
  }

  /**
   * Report the signing-out account.
   */
  public static void onAccountSignOut() {
    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              tracker.onAccountSignOut(
                  System.currentTimeMillis(),
                  SystemClock.uptimeMillis(),
                  SystemClock.elapsedRealtime());
            }
          }
        });
  }

  /**
   * Report the data event.
   *
   * @param event  the event
   */
  public static void onDataEvent(final DataEvent event) {
    // The enabled check runs first, so with tracking off even an invalid event is logged only as
    // "tracker not enable".
    if (!TrackerConfig.isTrackerEnabled()) {
      LogUtil.e(TAG, "tracker not enable!");
      return;
    }

    if ((event == null) || (event.getData() == null) || (event.getFileName() == null)) {
      LogUtil.e(TAG, "onDataEvent data is invalid!");
      return;
    }
    // The size rule is applied to the length of the data array, after null data and a null file
    // name have already been rejected.
    if (!RuleUtil.isLegalFileSize(event.getData().length)) {
      LogUtil.e(TAG, "onDataEvent data is invalid!");
      return;
    }
    String id = event.getModuleId();
    if (TextUtils.isEmpty(id)) {
      // Mutates the caller's event: an empty module id is replaced with the configured default
      // before validation.
      event.setModuleId(TrackerConfig.getModuleId());
      id = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(id)) {
      LogUtil.e(TAG, "onDataEvent invalid moduleId:" + id);
      return;
    }
    id = event.getEventId();
    if (!RuleUtil.isLegalEventId(id)) {
      LogUtil.e(TAG, "onDataEvent invalid eventId:" + id);
      return;
    }

    // The executor receives the same event object, so changes the caller makes after this call can
    // appear in the report.
    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              // Events are written to the debug log only in test mode, just before they are passed
              // on.
              if (TestUtil.isDorsaVioTestMode()) {
                LogUtil.d(TAG, "dataEvent:" + String.valueOf(event));
              }
              tracker.onDataEvent(event);
            }
          }
        });
  }

  /**
   * Report the app exit.
   */
  public static void onExit() {
    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              tracker.onExit();
            }
          }
        });
  }

  public static void onKillProcess() {
    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            // Casting a null tracker yields null, so the null check below still covers an absent
            // tracker.
            IKillProcess killProcess = (IKillProcess) TrackerHolder.tracker;
            if (killProcess != null) {
              killProcess.onKillProcess();
            }
          }
        }
    );
  }

  /**
   * Mark on pause.
   *
   * @param component the ComponentName got by the Activity.getComponentName()
   */
  public static void onPause(ComponentName component) {
    // Timestamps are taken here, on the caller's thread, and passed to the overload that checks
    // them and schedules the work.
    onPause(component, System.currentTimeMillis(), SystemClock.uptimeMillis());
  }

  /**
   * Report a public event.
   *
   * @param event the event will be report, the event must own the eventId
   */
  public static void onPublicEvent(final PublicEvent event) {
    if (event == null) {
      LogUtil.e(TAG, "invalid parameters onPublicEvent");
      return;
    }
    String id = event.getModuleId();
    if (TextUtils.isEmpty(id)) {
      event.setModuleId(TrackerConfig.getModuleId());
      id = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(id)) {
      LogUtil.e(TAG, "onPublicEvent invalid moduleId:" + id);
      return;
    }
    id = event.getEventId();
    if (!RuleUtil.isLegalEventId(id)) {
      LogUtil.e(TAG, "onPublicEvent invalid eventId:" + id);
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              if (TestUtil.isDorsaVioTestMode()) {
                LogUtil.d(TAG, "publicEvent:" + String.valueOf(event));
              }
              // Both branches build a SingleEvent with zero times from the module id, event id and
              // params; the control value is never forwarded.
              if ((event.getParams() == null) && (event.getControl() == null)) {
                tracker.onSingleEvent(
                    new SingleEvent(event.getModuleId(), event.getEventId(), 0L, 0L, null));
              } else {
                tracker.onSingleEvent(
                    new SingleEvent(
                        event.getModuleId(),
                        event.getEventId(),
                        0L,
                        0L,
                        event.getParams()));
              }
            }
          }
        });
  }

  /**
   * Mark on resume.
   *
   * @param component the ComponentName got by the Activity.getComponentName()
   */
  public static void onResume(ComponentName component) {
    onResume(component, System.currentTimeMillis(), SystemClock.uptimeMillis());
  }

  /**
   * Report a single event.
   *
   * @param event the event will be report, the event must own the eventId
   */
  public static void onSingleEvent(final SingleEvent event) {
    if (event == null) {
      LogUtil.e(TAG, "invalid parameters onSingleEvent");
      return;
    }
    String id = event.getModuleId();
    if (TextUtils.isEmpty(id)) {
      // Same default-fill rule as the other event paths: the caller's event is updated in place.
      event.setModuleId(TrackerConfig.getModuleId());
      id = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(id)) {
      LogUtil.e(TAG, "onSingleEvent invalid moduleId:" + id);
      return;
    }
    id = event.getEventId();
    if (!RuleUtil.isLegalEventId(id)) {
      LogUtil.e(TAG, "onSingleEvent invalid eventId:" + id);
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              if (TestUtil.isDorsaVioTestMode()) {
                LogUtil.d(TAG, "singleEvent:" + String.valueOf(event));
              }
              tracker.onSingleEvent(event);
            }
          }
        });
  }

  /**
   * Report a trace event.
   *
   * @param event the event will be report, the event must own the eventId
   */
  public static void onTraceEvent(final TraceEvent event) {
    if (event == null) {
      LogUtil.e(TAG, "event is null onTraceEvent");
      return;
    }

    String id = event.getModuleId();
    if (TextUtils.isEmpty(id)) {
      event.setModuleId(TrackerConfig.getModuleId());
      id = event.getModuleId();
    }
    if (!RuleUtil.isLegalModuleId(id)) {
      LogUtil.e(TAG, "onTraceEvent invalid moduleId:" + id);
      return;
    }
    id = event.getEventId();
    if (!RuleUtil.isLegalEventId(id)) {
      LogUtil.e(TAG, "onTraceEvent invalid eventId:" + id);
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            ITracker tracker = TrackerHolder.tracker;
            if (tracker != null) {
              // Unlike the single, public and data paths, no test-mode debug log is written for
              // trace events.
              tracker.onTraceEvent(event);
            }
          }
        });
  }

  public static void onPause(final ComponentName component, final long time, final long uptime) {
    // time and uptime must both be positive; for example, a time of 0 drops the call with no log.
    if ((component == null) || (time <= 0) || (uptime <= 0)) {
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            // Any Throwable from the tracker is caught and logged, so it does not escape into the
            // executor's worker.
            try {
              ITracker tracker = TrackerHolder.tracker;
              if (tracker != null) {
                tracker.onPause(component, time, uptime);
              }
            } catch (Throwable e) {
              LogUtil.e(TAG, "onPause error " + e.getMessage());
            }
          }
        });
  }

  /**
   * Same rules as the three-argument onPause: a null component or non-positive times are dropped,
   * and errors inside the task are caught.
   */
  public static void onResume(final ComponentName component, final long time, final long uptime) {
    if ((component == null) || (time <= 0) || (uptime <= 0)) {
      return;
    }

    TrackerExecutor.TrackerExecutorHolder.INSTANCE.execute(
        new Runnable() {
          @Override
          public void run() {
            try {
              ITracker tracker = TrackerHolder.tracker;
              if (tracker != null) {
                tracker.onResume(component, time, uptime);
              }
            } catch (Throwable e) {
              LogUtil.e(TAG, "onResume error " + e.getMessage());
            }
          }
        });
  }

  public static void registerWebview(WebView view) {
    // The bridge is built without a view and exposed to page scripts under the name "report" with
    // JavaScript and DOM storage enabled; only after that does it get the view reference.
    WebJsBridge webJsBridge = new WebJsBridge();
    webJsBridge.webView = null;
    webJsBridge.callable = new WebJsBridge.WebUrlCallable(webJsBridge);
    WebSettings settings = view.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    view.addJavascriptInterface(webJsBridge, "report");
    webJsBridge.webView = view;
  }

  public static void registerWebview(com.vivo.v5.webkit.WebView view) {
    V5WebJsBridge v5JsBridge = new V5WebJsBridge();
    v5JsBridge.webView = null;
    v5JsBridge.callable = new V5WebJsBridge.WebUrlCallable(v5JsBridge);
    // Binding to this WebView type is left to attachWebView; no settings are changed here.
    v5JsBridge.attachWebView(view);
  }

  public static void setUserTag(String userTag) {
    // Set on the calling thread, unlike the reporting methods; any value, including null, is
    // stored as given.
    UserTagHolder.userTag = userTag;
  }
}
