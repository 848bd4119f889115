/*
 * Bridges a WebView page to its hosting activity. The page calls the annotated methods to switch
 * loading and error states, open a feedback dialog, read request parameters as JSON, test whether
 * an "openapp" link can be launched, and report statistics. Bridge calls arrive on a WebView
 * background thread, so UI work is moved over with runOnUiThread. The feedback flow goes from
 * showFeedbackDialog to submitFeedback or a tracking handler, all sharing mFeedbackDialog and
 * mTask. State the page sets, such as the title and the go-back flag, is read back through
 * getters.
 */
package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torviria.core.utils.VBlurUtils;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.statistics.TipsStatistics;
import com.vivo.tipshelper.ui.FeedbackDialog;
import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TipsJsInterface {
    private final static String TAG = "TipsJsInterface";
    /**
     * Held weakly, so get() returns null once the activity has been collected; the UI callbacks
     * check for that before touching it.
     */
    private final WeakReference<Activity> mRef;
    private String mTitleName;
    /**
     * Stays -1 unless the three-argument constructor sets it. It is sent as entryId, id or
     * control_id, and submitFeedback adds its extras only when it is above 0.
     */
    private int mJumpId = -1;
    private FeedbackDialog mFeedbackDialog = null;
    /**
     * The last feedback upload started; submitFeedback cancels it if it is still running before
     * starting another.
     */
    private FeedbackCommitTask mTask = null;
    private boolean needGoBack = false;// js调用是否会退

    public String getTitleName() {
        return mTitleName;
    }

    public boolean isNeedGoBack() {
        return needGoBack;
    }

    /**
     * Sent inverted by getReqParams: true gives filter "0" and false gives "1".
     */
    private boolean needFilter = false;

    public TipsJsInterface(Activity activity) {
        mRef = new WeakReference<>(activity);
    }

    public TipsJsInterface(Activity activity, int jumpId, boolean isNeedFilter) {
        mRef = new WeakReference<Activity>(activity);
        mJumpId = jumpId;
        needFilter = isNeedFilter;
    }


    /**
     * Acts only when the host is a TipsJumperActivity, posting a TipsJumperTask with argument 1 to
     * the UI thread.
     */
    @JavascriptInterface
    public void showLoading() {
        SLog.i(TAG, "showLoading...");
        Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            TipsJumperActivity jumperActivity = (TipsJumperActivity) activity;
            activity.runOnUiThread(new TipsJumperTask(jumperActivity, 1));
        }
    }

    @JavascriptInterface
    public void exit() {
        SLog.i(TAG, "exit...");
        Activity activity = mRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Only the exact status "false" acts, posting a TipsJumperTask with argument 0; "true", null
     * or any other text is ignored.
     */
    @JavascriptInterface
    public void onLoadComplete(String status) {
        SLog.i(TAG, "onLoadComplete...");
        Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            if (TextUtils.equals(status, "false")) {
                TipsJumperActivity jumperActivity = (TipsJumperActivity) activity;
                activity.runOnUiThread(new TipsJumperTask(jumperActivity, 0));
            }
        }
    }

    @JavascriptInterface
    public void onDetailPageLoadError() {
        SLog.i(TAG, "onDetailPageLoadError...");
        Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            TipsJumperActivity jumperActivity = (TipsJumperActivity) activity;
            activity.runOnUiThread(() -> jumperActivity.onDetailPageLoadError());
        }
    }

    /**
     * The tab title reaches the activity unchanged, through failDetailPage on the UI thread.
     */
    @JavascriptInterface
    public void onDetailPageLoadFail(String tabTitle) {
        SLog.i(TAG, "onDetailPageLoadFail...");
        Activity activity = mRef.get();
        if (activity instanceof TipsJumperActivity) {
            activity.runOnUiThread(() -> failDetailPage(activity, tabTitle));
        }
    }

    /**
     * Returns the status bar height converted from pixels to dp by ThemeUtils.pxToDp.
     */
    @JavascriptInterface
    public int getStatusBarHeight() {
        SLog.i(TAG, "getStatusBarHeight...");
        return ThemeUtils.pxToDp(mRef.get(), StatusBarUtil.getStatusBarHeight(mRef.get()));
    }

    /**
     * Returns a string flag rather than a boolean: "1" when VBlurUtils reports blur support for
     * the activity, otherwise "0".
     */
    @JavascriptInterface
    public String getSpaceSystemSupportVersion() {
        String result = "0";
        Activity activity = mRef.get();
        if (VBlurUtils.isSystemSupportBlur(activity)) {
            result = "1";
        }
        return result;
    }

    /**
     * The cast holds because onDetailPageLoadFail posts this only after its instanceof check.
     */
    private static void failDetailPage(Activity context, String tabTitle) {
        TipsJumperActivity activity = (TipsJumperActivity) context;
        activity.onDetailPageLoadFail(tabTitle);
    }

    /**
     * Opens the feedback dialog on the UI thread; showExperienceButton decides whether the dialog
     * shows its extra types.
     */
    @JavascriptInterface
    public void startFaqActivity(final String id, final String type, final String title, String pkg, final boolean showExperienceButton) {
        SLog.d(TAG, "title = " + title + " , packageName = " + pkg + " , showExperienceButton = " + showExperienceButton);
        if (mRef.get() == null) {
            return;
        }
        final Context context = mRef.get();
        final Activity activity = (Activity) context;
        final String packageName = pkg;
        activity.runOnUiThread(() -> showFeedbackDialog(context, type, id, packageName, activity, title, showExperienceButton));
    }

    /**
     * The dialog is built lazily, and its listeners bind the arguments of the call that created
     * it, so while it lives, later calls still submit and report with those first values. The
     * dismiss listener clears the field, so the next call builds a fresh dialog with new
     * arguments.
     */
    private void showFeedbackDialog(Context context, String type, String id, String packageName, Activity activity, String title, boolean enableTroubleType) {
        if (mFeedbackDialog == null) {
            mFeedbackDialog = new FeedbackDialog(context);

            mFeedbackDialog.setCommitClickListener(v -> submitFeedback(context, type, id, packageName, activity, title, v));

            mFeedbackDialog.setCloseClickListener(v -> trackFeedbackPrimary(title, id, type, context, v));

            mFeedbackDialog.setOnlineServiceClickListener(v -> trackFeedbackTertiary(title, id, type, context, v));
            mFeedbackDialog.setOnFeedbackDismissListener(dialog -> mFeedbackDialog = null);
        }

        // Exposure is reported only when the dialog is not already showing, so repeated calls are
        // not counted twice. Type "4" is reported as "5"; e.g. "4" gives type=5, while "3" stays
        // "3".
        if (!mFeedbackDialog.isShowing()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("id", id);
            if (TextUtils.equals(type, "4")) {
                params.put("type", "5");
            } else {
                params.put("type", type);
            }
            params.put("source", "sdk");
            TipsStatistics.getInstance().report(context, "46|35|1|7", 1, params);
            mFeedbackDialog.show();
        }

        // Runs on every call, even when the dialog was already showing, so the newest flag
        // decides.
        if (enableTroubleType) {
            mFeedbackDialog.showExtraType();
        } else {
            mFeedbackDialog.hideExtraType();
        }
    }

    private void submitFeedback(Context context, String type, String id, String packageName, Activity activity, String title, View v) {
        // Only a RUNNING task is cancelled; a PENDING one is not cancelled, and mTask then points
        // to the new task.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
        // The input text and selected types must be read here, before mFeedbackDialog is cleared
        // below. A null package name is sent as "".
        mTask = new FeedbackCommitTask(context, type, id, mFeedbackDialog.getInputText(),
                mFeedbackDialog.getSelectedTypes().toString(), (packageName != null ? packageName : ""));
        // The jump id, current package name and version code are added only for a positive id, so
        // the default -1 sends none of them.
        if (mJumpId > 0) {
            mTask.setSubmitExtras(String.valueOf(mJumpId),
                    TipsHelperSdk.getInstance().getCurPackageInfo(mRef.get()).packageName,
                    String.valueOf(TipsHelperSdk.getInstance().getCurPackageInfo(activity).versionCode));
        }
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Cleared once the upload starts, so a later startFaqActivity call builds a new dialog
        // instead of reusing this one.
        mFeedbackDialog = null;
        Toast.makeText(
                context,
                context.getResources().getString(R.string.tips_sdk_feedback_commit_toast),
                Toast.LENGTH_LONG).show();
        // The commit click is reported with button_name 2; the close and online-service handlers
        // report the same event with 1 and 3.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("id", id);
        if (TextUtils.equals(type, "4")) {
            params.put("type", "5");
        } else {
            params.put("type", type);
        }
        params.put("source", "sdk");
        params.put("button_name", String.valueOf(2));
        TipsStatistics.getInstance().report(context, "46|35|2|10", 1, params);
    }

    /**
     * Close-button click report with button_name 1, using the same type remapping as the exposure
     * report.
     */
    private static void trackFeedbackPrimary(String title, String id, String type, Context context, View v) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("id", id);
        if (TextUtils.equals(type, "4")) {
            params.put("type", "5");
        } else {
            params.put("type", type);
        }
        params.put("source", "sdk");
        params.put("button_name", String.valueOf(1));
        TipsStatistics.getInstance().report(context, "46|35|2|10", 1, params);
    }

    private static void trackFeedbackTertiary(String title, String id, String type, Context context, View v) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("id", id);
        if (TextUtils.equals(type, "4")) {
            params.put("type", "5");
        } else {
            params.put("type", type);
        }
        params.put("source", "sdk");
        params.put("button_name", String.valueOf(3));
        TipsStatistics.getInstance().report(context, "46|35|2|10", 1, params);

        // The online-service button reports the click and then opens the browser.
        BrowserUtils.openBrowser(context);
    }

    /**
     * Builds the page's request parameters: it starts from ThemeUtils.getAppParams, adds app,
     * meta-data and current-package details, and serializes the map to a JSON object string.
     * Returns "" when the activity is gone or when any step throws.
     */
    @JavascriptInterface
    public String getReqParams() {
        SLog.d(TAG, "getReqParams...");
        Activity activity = mRef.get();
        if (activity == null) {
            return "";
        }
        try {
            // Called before getAppInfo, the same order AppInfoFetcher.run uses.
            AppInfoUtils.loadAppPackages();
            Map<String, String> map = ThemeUtils.getAppParams(activity);
            // Entries are added to the map that getAppParams returns, so that map must accept
            // puts; if it does not, the exception is caught and "" is returned.
            map.put("appInfo", AppInfoUtils.getAppInfo(activity));
            map.put("metaDataInfo", AppInfoUtils.getMetaInfo(activity));
            map.put("entryId", String.valueOf(mJumpId));
            map.put("appPackageName",
                    TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName);
            map.put("appName", AppNameHelper.getAppName(activity,
                    TipsHelperSdk.getInstance().getCurPackageInfo().packageName));
            map.put("versionCode", String.valueOf(TipsHelperSdk.getInstance().getCurPackageInfo(activity).versionCode));
            // Inverted flag; e.g. needFilter true sends "0".
            map.put("filter", needFilter ? "0" : "1");
            map.put("type", "2");

            SLog.d(TAG, "getReqParams = " + map.toString());
            JSONObject object = new JSONObject(map);
            return object.toString();
        } catch (Exception e) {
            SLog.d(TAG, "getReqParams:", e);
        }

        return "";
    }

    /**
     * Returns id and versionCode, plus show_pkg and show_pkg_name when the activity still exists,
     * as a JSON string; a serialization failure yields "".
     */
    @JavascriptInterface
    public String getHelpGuideParams() {
        SLog.v(TAG, "getHelpGuideParams...");
        Activity activity = mRef.get();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mJumpId));
        String curName = TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName;
        if (activity != null) {
            map.put("show_pkg", curName);
            String name = AppNameHelper.getAppName(activity, curName);
            map.put("show_pkg_name", name);
        }
        map.put("versionCode", String.valueOf(TipsHelperSdk.getInstance().getCurPackageInfo(activity).versionCode));
        try {
            JSONObject object = new JSONObject(map);
            return object.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Stores the title the page announces, for the host to read through getTitleName.
     */
    @JavascriptInterface
    public void titleBar(String titleName) {
        mTitleName = titleName;
        SLog.d(TAG, "mTitleName：" + mTitleName);
    }

    /**
     * Parses an "openapp" link into an IntentInfo and asks ExperienceUtils whether it can be
     * launched. An empty url, any url with a different prefix, or any exception gives false.
     */
    @JavascriptInterface
    public boolean isShowExperience(String url) {
        SLog.d(TAG, "url:" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            final String startJump = "openapp";
            if (url.startsWith(startJump)) {
                Uri uri = Uri.parse(url);
                String intentAction = uri.getQueryParameter("intentAction");
                String intentCategory = uri.getQueryParameter("intentCategory");
                String jumpPackage = uri.getQueryParameter("jumpPackage");
                String jumpPage = uri.getQueryParameter("jumpPage");
                String jumpType = uri.getQueryParameter("jumpType");
                String intentExtra = uri.getQueryParameter("intentExtra");
                String jumpPermission = uri.getQueryParameter("jumpPermission");
                // recover intentExtra from the raw uri when the parsed value is missing or cut off
                boolean repair = intentExtra == null || intentExtra.equals("") || intentExtra.endsWith("intentExtra=");
                // A query that does not end with "end" also counts as cut off; e.g.
                // "jumpPackage=p&intentExtra=x" triggers the raw scan below, while
                // "jumpPackage=p&intentExtra=x&end" does not.
                if (!repair && uri.getQuery() != null) {
                    repair = !uri.getQuery().endsWith("end");
                }
                if (repair) {
                    String intentUri = uri.toString();
                    String[] split = intentUri.split("&");
                    if (split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            String param = split[i];
                            if (param != null && param.startsWith("intentExtra=")) {
                                // Twelve is the length of "intentExtra=", so an empty value is
                                // skipped; e.g. "intentExtra=abc" yields "abc". The first
                                // non-empty match wins.
                                if (split[i].length() > 12) {
                                    String intentExtraUri = split[i];
                                    intentExtra = intentExtraUri.substring(12, intentExtraUri.length());
                                    break;
                                }
                            }
                        }
                    }
                }

                String intentExtraStr = "";
                String uriMax = uri.toString();
                // Everything after the first "intentExtra=" is taken, including later '&' parts,
                // and used when longer; e.g. "...&intentExtra=a=1&b=2" gives "a=1&b=2" rather than
                // "a=1". If intentExtra is still null here, it takes that value, which is empty when
                // the link has no intentExtra.
                String[] split = uriMax.split("intentExtra=");

                if (split.length > 1) {
                    intentExtraStr = split[1];
                }
                if (intentExtra == null || intentExtraStr.length() > intentExtra.length()) {
                    intentExtra = intentExtraStr;
                }
                IntentInfo info = new IntentInfo();
                info.setAvailable(true);
                info.setAction(intentAction);
                info.setCategory(intentCategory);
                info.setPackageName(jumpPackage);
                info.setComponentName(jumpPage);
                info.setIntentUri(intentExtra);
                info.setPermission(jumpPermission);
                SLog.d(TAG, "action:" + intentAction + ", category:" + intentCategory + ", pkg:" + jumpPackage + ", cls:" + jumpPage +
                        ", type:" + jumpType + ", extra:" + intentExtra + ", permission:" + jumpPermission);
                // jumpType is only passed on here and is not stored in info.
                return ExperienceUtils.isAvailableByType(mRef.get(), info, jumpType, false);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The page sends a JSON object, which Gson turns into a map. control_id is set to the jump id,
     * replacing any key of that name from the page, and show_pkg and show_pkg_name are added when
     * the activity still exists. Malformed JSON throws and is only logged.
     */
    @JavascriptInterface
    public void reportH5CardClick(String params) {
        SLog.v(TAG, "params = " + params);
        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            Activity activity = mRef.get();
            if (activity != null) {
                String curName = TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curName);
                String name = AppNameHelper.getAppName(activity, curName);
                map.put("show_pkg_name", name);
            }
            TipsStatistics.getInstance().report(activity, "46|39|1|10", 1, map);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e);
        }
    }

    /**
     * Same steps as reportH5CardClick, reported under its own event id.
     */
    @JavascriptInterface
    public void reportH5CardExposure(String params) {
        SLog.v(TAG, "params = " + params);
        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            Activity activity = mRef.get();
            if (activity != null) {
                String curName = TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curName);
                String name = AppNameHelper.getAppName(activity, curName);
                map.put("show_pkg_name", name);
            }
            TipsStatistics.getInstance().report(activity, "46|39|1|7", 1, map);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e);
        }
    }

    /**
     * Same steps as reportH5CardClick, reported under its own event id.
     */
    @JavascriptInterface
    public void reportClickData(String params) {
        SLog.d(TAG, "params = " + params);
        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            Activity activity = mRef.get();
            if (activity != null) {
                String curName = TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curName);
                String name = AppNameHelper.getAppName(activity, curName);
                map.put("show_pkg_name", name);
            }
            TipsStatistics.getInstance().report(activity, "46|38|1|10", 1, map);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e);
        }
    }

    /**
     * Same steps as reportClickData, reported under its own event id.
     */
    @JavascriptInterface
    public void reportExporsureData(String params) {
        SLog.d(TAG, "params = " + params);
        try {
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(params, HashMap.class);
            map.put("control_id", String.valueOf(mJumpId));
            Activity activity = mRef.get();
            if (activity != null) {
                String curName = TipsHelperSdk.getInstance().getCurPackageInfo(activity).packageName;
                map.put("show_pkg", curName);
                String name = AppNameHelper.getAppName(activity, curName);
                map.put("show_pkg_name", name);
            }
            TipsStatistics.getInstance().report(activity, "46|38|1|7", 1, map);
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e);
        }
    }

    /**
     * Only sets the flag read by isNeedGoBack; nothing here clears it, so it stays true for the
     * rest of this instance's life.
     */
    @JavascriptInterface
    public void needGoBack() {
        needGoBack = true;
    }
}
