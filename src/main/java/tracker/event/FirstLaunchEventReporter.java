/*
 * Reports first-launch event ids and remembers which ones were already sent, in a single
 * preference string. trackEvent runs on the caller's thread. It goes on only when tracking is
 * enabled, the id is legal and it appears in pendingEvents, and then posts reportFirstLaunch to
 * the "FirstLaunchEvent" worker, which FirstLaunchReporterHolder creates when it builds the
 * singleton. reportFirstLaunch loads the saved ids on its first call and skips any id already
 * recorded. Otherwise it sends a SingleEvent and rewrites the whole saved list.
 */
package tracker.event;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.module.CommonEventUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.TrackerImpl;
import com.vivo.vcodeimpl.core.WorkerManager;

import prefs.PreferenceHolder;
import listener.TrackerEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FirstLaunchEventReporter implements FirstLaunchListener, TrackerEventListener {
    public static final String TAG = RuleUtil.genTag("FirstLaunchEvent");
    /**
     * Null until the first reportFirstLaunch call, which fills it from the "first_launch_reported"
     * preference.
     */
    public ArrayList<String> reportedEvents;
    /**
     * When this is null or empty, trackEvent posts nothing for any id.
     */
    public ArrayList<String> pendingEvents;

    public static final class FirstLaunchReporterHolder {
        public static final FirstLaunchEventReporter INSTANCE;

        static {
            // The worker that trackEvent posts to is created here, before INSTANCE is published.
            FirstLaunchEventReporter reporter = new FirstLaunchEventReporter();
            WorkerManager.getInstance().createWorker("FirstLaunchEvent", 2, null);
            INSTANCE = reporter;
        }
    }

    public static void reportFirstLaunch(FirstLaunchEventReporter reporter, String eventId) {
        ArrayList reported;
        // The saved string is read only once per instance; later calls use the list in memory.
        if (reporter.reportedEvents == null) {
            reporter.reportedEvents = new ArrayList();
            String saved = PreferenceHolder.preferences.getString("first_launch_reported", "");
            if (TextUtils.isEmpty(saved)) {
                // With nothing saved, the contains check is skipped, and reportedEvents is left as
                // an empty list that the add below still works on.
                reported = null;
            } else {
                // The saved form "&a&b&" splits into "", "a" and "b", since String.split drops
                // trailing empty pieces but keeps a leading one. Each piece must pass
                // isLegalEventId to be kept.
                String[] savedIds = saved.split("&");
                if (savedIds.length > 0) {
                    int count = savedIds.length;

                    for(int index = 0; index < count; ++index) {
                        String savedId = savedIds[index];
                        if (RuleUtil.isLegalEventId(savedId)) {
                            reporter.reportedEvents.add(savedId);
                        }
                    }
                }

                reported = reporter.reportedEvents;
            }
        } else {
            reported = reporter.reportedEvents;
        }

        // An id already recorded is only logged and never sent again from here.
        if (reported != null && reported.contains(eventId)) {
            LogUtil.d(TAG, "fl has triggered:" + eventId);
        } else {
            String moduleId = TrackerConfigImpl.getInstance().getModuleId();
            HashMap params = new HashMap(1);
            params.put("fl", eventId);
            long timestamp = System.currentTimeMillis();
            SingleEvent event = new SingleEvent(moduleId, CommonEventUtil.getFirstLaunchEventId(moduleId),
                    timestamp, 0L, params);
            TrackerImpl.getInstance().onSingleEvent(event);
            // The id is added before the string is built, so the saved value includes it.
            reporter.reportedEvents.add(eventId);
            StringBuilder builder = new StringBuilder(reporter.reportedEvents.size() * 2 + 1);
            // Builds a leading "&" followed by each non-empty id and then "&", for example the
            // list [a, b] becomes "&a&b&", which is the form the load step splits.
            builder.append("&");
            Iterator iterator = reporter.reportedEvents.iterator();

            while(iterator.hasNext()) {
                String reportedId = (String)iterator.next();
                if (!TextUtils.isEmpty(reportedId)) {
                    builder.append(reportedId);
                    builder.append("&");
                }
            }

            String value = builder.toString();
            PreferenceHolder.preferences.edit().putString("first_launch_reported", value).apply();
        }
    }

    public final void trackEvent(String eventId) {
        if (TrackerConfigImpl.getInstance().isTrackerEnabled()) {
            if (RuleUtil.isLegalEventId(eventId)) {
                ArrayList events = pendingEvents;
                if (events != null && events.size() > 0) {
                    if (pendingEvents.contains(eventId)) {
                        // Reporting runs on the worker, off the caller's thread.
                        WorkerManager.getInstance().post("FirstLaunchEvent", new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    FirstLaunchEventReporter.reportFirstLaunch(FirstLaunchEventReporter.this, eventId);
                                } catch (Throwable e) {
                                    LogUtil.e(TAG, "report error ", e);
                                }

                            }
                        });
                    }
                }

            }
        }
    }
}
