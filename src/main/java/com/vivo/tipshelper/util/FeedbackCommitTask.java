/*
 * Sends one like/dislike feedback record to the server on a background thread. The constructor
 * captures the content and question fields, setSubmitExtras can add SDK fields, and doInBackground
 * merges everything into the common app parameters and posts it. setSubmitExtras must be called
 * before execute, because those fields are read only in doInBackground. The context is held
 * weakly, so if it has been collected nothing is sent.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.tipshelper.data.bean.Result;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 点赞/点踩的请求任务。
 */
public class FeedbackCommitTask extends AsyncTask<Void, Void, Void> {

    private final String contentType; // 类型
    private final String contentId; // tip id
    private final String questionInput; // 反馈输入文本.
    private final String question; // 有预定义问题的问题
    private final String packageName; // 包名
    private String entryId; // sdk 特有参数，tip id.
    private String sdkPackageName; // sdk 特有参数，内容包名。
    private String versionCode; // sdk 特有参数，内容版本号

    /**
     * Weak, so that a pending task does not keep an Activity alive.
     */
    private final WeakReference<Context> contextRef;

    /**
     * A null questionInput, question or packageName becomes an empty string so each map entry has
     * a value. contentType and contentId are stored as given.
     */
    public FeedbackCommitTask(Context context, String contentType, String contentId, String questionInput,
        String question, String packageName) {
        this.contentType = contentType;
        this.contentId = contentId;
        this.questionInput = questionInput == null ? "" : questionInput;
        this.question = question == null ? "" : question;
        this.packageName = packageName == null ? "" : packageName;
        contextRef = new WeakReference<>(context);
    }

    private static String getAppName(Context context, final String pkgName) {
        SLog.i("FeedbackCommitTask", "get app name:" + pkgName);
        PackageManager pm = context.getPackageManager();
        CharSequence result;
        String MVerName = "";

        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, 0);
            result = pm.getApplicationLabel(info);
            if (result != null) {
                MVerName = result.toString();
            }
            return MVerName;
        } catch (Exception e) {
            SLog.e("FeedbackCommitTask", e);
        }

        return "";
    }

    /**
     * Returns the installed versionCode of pkgName as a string, or an empty string when the
     * package is not found or the lookup fails.
     */
    private static String getAppVersionCode(Context context, final String pkgName) {
        SLog.i("FeedbackCommitTask", "get version:" + pkgName);
        PackageManager pm = context.getPackageManager();
        String result;
        try {
            PackageInfo packageinfo = pm.getPackageInfo(pkgName, 0);
            result = String.valueOf(packageinfo.versionCode);
            return result;
        } catch (Exception e) {
            SLog.e("FeedbackCommitTask", e);
        }
        return "";
    }

    @Override
    public Void doInBackground(Void... strings) {
        if (contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            // Request fields are layered on top of the common app parameters, so a key set here
            // replaces one of the same name from getAppParams.
            Map<String, String> param = ThemeUtils.getAppParams(context);
            param.put("appInfo", AppInfoUtils.getAppInfo(context));
            param.put("skillId", "1");
            param.put("metaDataInfo", AppInfoUtils.getMetaInfo(context));
            param.put("questionInput", questionInput);
            param.put("question", question);
            param.put("contentId", contentId);
            param.put("contentType", contentType);
            param.put("appVer", getAppVersionCode(context, packageName));
            param.put("appPackageName", packageName);
            // SDK fields are added only when non-empty, so a task that never had setSubmitExtras
            // called sends none of them.
            if (!TextUtils.isEmpty(entryId)) {
                param.put("entryId", entryId);
            }
            if (!TextUtils.isEmpty(sdkPackageName)) {
                param.put("sdkPackageName", sdkPackageName);
            }
            if (!TextUtils.isEmpty(versionCode)) {
                param.put("versionCode", versionCode);
            }
            String scope = "1";
            if (AppNameHelper.getEnvValue() == "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu") {
                scope = "0";
            }
            param.put("scope", scope); // 默认为1.
            String feedbackUrl = AppNameHelper.getEnvValue()  + "/content/feedback";
            // Tablets post to the pad variant of the feedback path. The result is only logged as
            // present or absent and is not reported back to any caller.
            Result result = NetDataTransfer.requestData(param, "FeedbackCommitTask", ThemeUtils.isTablet() ? AppNameHelper.getEnvValue()  + "/pad/content/feedback"
                : feedbackUrl, Object.class);
            SLog.v("FeedbackCommitTask", "feedback_commit:" + (result != null));
        }
        return null;
    }

    /**
     * SDK 反馈设置额外参数。
     *
     * @param entryId 内容id
     * @param appPkgName 内容包名
     * @param versionCode 内容版本号
     */
    public void setSubmitExtras(String entryId, String appPkgName, String versionCode) {
        this.entryId = entryId;
        this.sdkPackageName = appPkgName;
        this.versionCode = versionCode;
    }
}
