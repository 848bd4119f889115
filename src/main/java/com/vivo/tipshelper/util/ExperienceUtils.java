/*
 * Turns a JSON jump description into an IntentInfo and then either checks whether its target can
 * be reached or launches it. The jumpType code picks the channel: 0 is an activity, 1 a broadcast,
 * 2 a service and 3 a card. The activity, service and broadcast paths try intents in the same
 * order. First comes one parsed from an intent URI, then one built from action and package (plus
 * category for activities), and for activities and services one built from package and component
 * class. A change to the order on the check side should be mirrored on the launch side.
 */
package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.util.common.SLog;

import java.net.URISyntaxException;

import org.json.JSONObject;

/**
 * 检测IntentInfo与拉起应用
 */

public final class ExperienceUtils {
    private static final String TAG = "ExperienceUtils";

    /**
     * Maps the JSON keys onto IntentInfo fields. optString gives an empty string and optInt gives
     * 0 for a missing key, so an absent jumpType becomes type "0" and an absent jumpApp marks the
     * target unavailable. Malformed JSON returns null instead of throwing.
     */
    private static IntentInfo parseIntentInfo(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            IntentInfo info = new IntentInfo();
            info.setAction(jsonObject.optString("intentAction"));
            info.setCategory(jsonObject.optString("intentCategory"));
            info.setPackageName(jsonObject.optString("jumpPackage"));
            info.setComponentName(jsonObject.optString("jumpPage"));
            info.setPermission(jsonObject.optString("jumpPermission"));
            info.setIntentUri(jsonObject.optString("intentExtra"));
            info.setAvailable(jsonObject.optInt("jumpApp") == 1);
            info.setType(String.valueOf(jsonObject.optInt("jumpType")));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses an intent: URI after trimming surrounding whitespace. It then removes any selector
     * and clears the read, write, persistable and prefix URI-grant flags, so the parsed intent
     * cannot pass URI access on to the app it reaches. Throws URISyntaxException when the string
     * does not parse.
     */
    private static Intent parseIntentUri(String uri) throws URISyntaxException {
        Intent intent = Intent.parseUri(uri.trim(), 0);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }

    /**
     * Opens the details page for the given card id in the card host package. It returns what
     * safeStartActivity returns, or false when the built URI does not parse.
     */
    private static boolean openHiboardCard(Context context, int id) {
        String uriString = "vivocard://details/" + id;
        Intent intent;
        try {
            intent = Intent.parseUri(uriString, 0);
            intent.setPackage("com.vivo.hiboard");
            // 通知Hiboard此次跳转来自小贴士
            intent.putExtra("come_from", "com.vivo.Tips");
            return IntentUtils.safeStartActivity(context, intent);
        } catch (URISyntaxException e) {
            //ignore
        }
        return false;
    }

    /**
     * Starts a service with the first usable intent. That is the parsed URI intent if it resolves
     * to a service, else the action intent if an action is set and resolves, else a
     * package/component intent started without any resolution check. A URI that fails to parse is
     * only logged and falls through to the next choice. Returns true once startService returns,
     * and false if it throws, for example a SecurityException.
     */
    public static boolean startServiceForInfo(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        String action = info.getAction();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(intentUri)) {
                intentForUri = parseIntentUri(intentUri);
            }
        } catch (URISyntaxException e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (jumpPkg != null && !jumpPkg.equals("")) {
                intentForAction.setPackage(jumpPkg);
            }
            Intent intentForComponent;
            // jumpPkg overrides the package the URI carried, but only after availability was
            // checked against the URI's own target.
            if (intentForUri != null && IntentUtils.isServiceIntentAvailable(context, intentForUri)) {
                intentForUri.putExtra("from", "com.vivo.Tips");
                if (jumpPkg != null && !jumpPkg.equals("")) {
                    intentForUri.setPackage(jumpPkg);
                }
                context.startService(intentForUri);
                SLog.v(TAG, "startService with intentForExtra");
            } else if (IntentUtils.isServiceIntentAvailable(context, intentForAction) && action != null && !action.equals("")) {
                intentForAction.putExtra("from", "com.vivo.Tips");
                context.startService(intentForAction);
                SLog.v(TAG, "startService with intentForAction");
            } else {
                // The component is set only when both package and page are non-empty. Starting a
                // service with an intent that has no component throws on recent Android, and the
                // generic catch turns that into false.
                intentForComponent = new Intent();
                if (jumpPkg != null && !jumpPkg.equals("")) {
                    intentForComponent.setPackage(jumpPkg);
                }
                if (jumpPage != null && !jumpPage.equals("") && jumpPkg != null && !jumpPkg.equals("")) {
                    ComponentName condento = new ComponentName(jumpPkg, jumpPage);
                    intentForComponent.setComponent(condento);
                }
                intentForComponent.putExtra("from", "com.vivo.Tips");
                context.startService(intentForComponent);
                SLog.v(TAG, "startService with intentForComponent");
            }
            return true;
        } catch (SecurityException e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        } catch (Exception e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Reports whether a broadcast can reach the target and returns false unless jumpApp was 1. It
     * checks the URI intent first, then the action-plus-package intent, and an empty action never
     * counts. A target package equal to the Tips package is accepted even with no resolvable
     * receiver, matching the same exception in sendBroadcastForInfo.
     */
    public static boolean isBroadcastAvailable(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }
        Intent intentForAction;
        String action = info.getAction();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        if (intentUri != null && !intentUri.equals("")) {
            try {
                Intent intent = parseIntentUri(intentUri);
                if (intent != null && IntentUtils.isBroadcastIntentAvailable(context, intent)) {
                    SLog.v(TAG, "Uri is Avaliable");
                    return true;
                }
            } catch (URISyntaxException e) {
                SLog.e("ExperienceUtils", "e = " + e.getMessage());
            }
        }
        intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (jumpPkg != null && !jumpPkg.equals("")) {
            intentForAction.setPackage(jumpPkg);
        }
        if (action != null && !action.equals("") && IntentUtils.isBroadcastIntentAvailable(context, intentForAction)) {
            SLog.v(TAG, "Action is Avaliable");
            return true;
        }
        if (TextUtils.equals("com.vivo.Tips", jumpPkg)) {
            return true;
        }
        return false;
    }

    /**
     * Runs the three-step check for activities, adding the category to the action intent, and
     * returns true as soon as one step resolves. The component step runs even when the action is
     * empty. For example, an empty action with package and page set can only succeed at the third
     * step.
     */
    public static boolean isActivityAvailable(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }
        String action = info.getAction();
        String category = info.getCategory();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        Intent intentForAction;
        if (intentUri != null && !intentUri.equals("")) {
            try {
                Intent intent = parseIntentUri(intentUri);
                if (intent != null && IntentUtils.isActivityIntentAvailable(context, intent)) {
                    SLog.v(TAG, "intentForUri is Avaliable");
                    return true;
                }
            } catch (URISyntaxException e) {
                SLog.e("ExperienceUtils", "e = " + e.getMessage());
            }
        }
        intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (category != null && !category.equals("")) {
            intentForAction.addCategory(category);
        }
        if (jumpPkg != null && !jumpPkg.equals("")) {
            intentForAction.setPackage(jumpPkg);
        }
        if (action != null && !action.equals("") && IntentUtils.isActivityIntentAvailable(context, intentForAction)) {
            SLog.v(TAG, "intentForAction is Avaliable");
            return true;
        }
        Intent intentForComponent = new Intent();
        if (jumpPkg != null && !jumpPkg.equals("")) {
            intentForComponent.setPackage(jumpPkg);
        }
        if (jumpPage != null && !jumpPage.equals("") && jumpPkg != null && !jumpPkg.equals("")) {
            ComponentName condento = new ComponentName(jumpPkg, jumpPage);
            intentForComponent.setComponent(condento);
        }
        if (IntentUtils.isActivityIntentAvailable(context, intentForComponent)) {
            SLog.v(TAG, "intentForComponent is Avaliable");
            return true;
        }
        return false;
    }

    /**
     * Service counterpart of isActivityAvailable, without a category. It tries the URI intent,
     * then the action intent when an action is set, then the package/component intent. It returns
     * false when jumpApp is not 1 or when nothing resolves.
     */
    public static boolean isServiceAvailable(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        }
        String action = info.getAction();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        if (intentUri != null && !intentUri.equals("")) {
            try {
                Intent intent = parseIntentUri(intentUri);
                if (intent != null && IntentUtils.isServiceIntentAvailable(context, intent)) {
                    SLog.v(TAG, "intentServiceForUri is Avaliable");
                    return true;
                }
            } catch (URISyntaxException e) {
                SLog.e("ExperienceUtils", "e = " + e.getMessage());
            }
        }
        Intent intentForAction = new Intent();
        if (action != null && !action.equals("")) {
            intentForAction.setAction(action);
        }
        if (jumpPkg != null && !jumpPkg.equals("")) {
            intentForAction.setPackage(jumpPkg);
        }
        if (action != null && !action.equals("") && IntentUtils.isServiceIntentAvailable(context, intentForAction)) {
            SLog.v(TAG, "intentServiceForAction is Avaliable");
            return true;
        }
        Intent intentForComponent = new Intent();
        if (jumpPkg != null && !jumpPkg.equals("")) {
            intentForComponent.setPackage(jumpPkg);
        }
        if (jumpPage != null && !jumpPage.equals("") && jumpPkg != null && !jumpPkg.equals("")) {
            ComponentName condento = new ComponentName(jumpPkg, jumpPage);
            intentForComponent.setComponent(condento);
        }
        if (IntentUtils.isServiceIntentAvailable(context, intentForComponent)) {
            SLog.v(TAG, "intentServiceForComponent is Avaliable");
            return true;
        }
        return false;
    }

    /**
     * Expects a non-null info whose intent URI carries an int extra card_type. If the provider
     * already lists a card of that type, the parsed intent itself is broadcast, otherwise that
     * card's details page is opened. For example, card_type 7 with no matching row opens details
     * for 7, and a missing extra gives -1, which is still looked up and passed on. Returns false
     * when there is no URI or it fails to parse.
     */
    public static boolean sendHiboardCardIntent(Context context, IntentInfo info) {
        Intent intent = null;
        String intentExtra = info.getIntentUri();
        try {
            if (!TextUtils.isEmpty(intentExtra)) {
                intent = parseIntentUri(intentExtra);
            }
        } catch (URISyntaxException e) {
            SLog.e(TAG, "e = " + e.getMessage());
        }
        if (intent != null) {
            int cardId = intent.getIntExtra("card_type", -1);
            SLog.v(TAG, "card id = " + cardId);
            if (isHiboardCardExist(context, cardId)) {
                context.sendBroadcast(intent);
                return true;
            } else {
                return openHiboardCard(context, cardId);
            }
        }
        return false;
    }

    /**
     * Queries the card table for rows whose type equals cardId, and any row means the card exists.
     * A null cursor or any query exception counts as absent. The cursor is closed in finally so it
     * is released on every path.
     */
    private static boolean isHiboardCardExist(Context context, int cardId) {
        ContentResolver resolver = context.getContentResolver(); // 获取ContentResolver对象
        Uri uri = Uri.parse("content://com.vivo.hiboard/cards"); // 访问的卡片表
        Cursor cursor = null;
        boolean isCardExist = false;
        try {
            cursor = resolver.query(uri, null, "type=?", new String[]{String.valueOf(cardId)}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isCardExist = true;
                }
            }
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        SLog.v(TAG, "isHiboardCardIsExist = " + isCardExist);
        return isCardExist;
    }

    private static boolean startGalleryEdit(Context context, String fileUri) {
        return false;
    }

    private static boolean isGalleryEditAvailable(Context context, String fileUri) {
        if (TextUtils.isEmpty(fileUri)) {
            return false;
        }
        return false;
    }

    /**
     * Sends the URI intent when it resolves as a broadcast or targets the Tips package. Otherwise
     * it sends the action intent under the same test, but only when an action is set. In the URI
     * branch the package is rewritten to jumpPkg when one is given.
     */
    public static boolean sendBroadcastForInfo(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        String action = info.getAction();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(intentUri)) {
                intentForUri = parseIntentUri(intentUri);
            }
        } catch (URISyntaxException e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (jumpPkg != null && !jumpPkg.equals("")) {
                intentForAction.setPackage(jumpPkg);
            }
            if (intentForUri != null && (IntentUtils.isBroadcastIntentAvailable(context, intentForUri) || TextUtils.equals("com.vivo.Tips", jumpPkg))) {
                intentForUri.putExtra("from", "com.vivo.Tips");
                if (jumpPkg != null && !jumpPkg.equals("")) {
                    intentForUri.setPackage(jumpPkg);
                }
                context.sendBroadcast(intentForUri);
                SLog.v(TAG, "intentForExtra");
            } else if ((IntentUtils.isBroadcastIntentAvailable(context, intentForAction) || TextUtils.equals("com.vivo.Tips", jumpPkg)) && action != null && !action.equals("")) {
                intentForAction.putExtra("from", "com.vivo.Tips");
                context.sendBroadcast(intentForAction);
                SLog.v(TAG, " intentForAction");
            }
            return true;
        } catch (Exception e) {
            SLog.e(TAG, "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Launches an activity in the same order as isActivityAvailable: URI, then action with
     * category and package, then package/component without a check. Activities get the extra
     * fromPkg, where services and broadcasts get from. Returns what safeStartActivity returns, or
     * false when building the intent throws.
     */
    public static boolean startActivityForInfo(Context context, IntentInfo info) {
        if (info == null) {
            return false;
        }
        String action = info.getAction();
        String category = info.getCategory();
        String jumpPkg = info.getPackageName();
        String jumpPage = info.getComponentName();
        String intentUri = info.getIntentUri();
        boolean isTablet = ThemeUtils.isTablet();
        Intent intentForUri = null;
        try {
            if (!TextUtils.isEmpty(intentUri)) {
                intentForUri = parseIntentUri(intentUri);
            }
        } catch (URISyntaxException e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        }
        try {
            Intent intentForAction = new Intent();
            if (action != null && !action.equals("")) {
                intentForAction.setAction(action);
            }
            if (category != null && !category.equals("")) {
                intentForAction.addCategory(category);
            }
            if (jumpPkg != null && !jumpPkg.equals("")) {
                intentForAction.setPackage(jumpPkg);
            }
            if (intentForUri != null && IntentUtils.isActivityIntentAvailable(context, intentForUri)) {
                intentForUri.putExtra("fromPkg", "com.vivo.Tips");
                if (jumpPkg != null && !jumpPkg.equals("")) {
                    intentForUri.setPackage(jumpPkg);
                }
                // FLAG_ACTIVITY_NEW_TASK is added on every branch because the context passed in
                // need not be an Activity.
                intentForUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SLog.v(TAG, "startActivity with intentForExtra");
                return IntentUtils.safeStartActivity(context, intentForUri);
            } else if (IntentUtils.isActivityIntentAvailable(context, intentForAction) && action != null && !action.equals("")) {
                intentForAction.putExtra("fromPkg", "com.vivo.Tips");
                intentForAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SLog.v(TAG, "startActivity with intentForAction");
                return IntentUtils.safeStartActivity(context, intentForAction);
            } else {
                Intent intentForComponent = new Intent();
                if (jumpPkg != null && !jumpPkg.equals("")) {
                    intentForComponent.setPackage(jumpPkg);
                }
                if (jumpPage != null && !jumpPage.equals("") && jumpPkg != null && !jumpPkg.equals("")) {
                    ComponentName condento = new ComponentName(jumpPkg, jumpPage);
                    intentForComponent.setComponent(condento);
                }
                intentForComponent.putExtra("fromPkg", "com.vivo.Tips");
                intentForComponent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SLog.v(TAG, "startActivity with intentForComponent");
                return IntentUtils.safeStartActivity(context, intentForComponent);
            }
        } catch (Exception e) {
            SLog.e("ExperienceUtils", "e = " + e.getMessage());
        }
        return false;
    }

    /**
     * Appends cFrom set to the caller's package unless the string already contains cFrom anywhere.
     * It uses & when a query is already present, so x becomes x?cFrom=pkg and x?a=1 becomes
     * x?a=1&cFrom=pkg. A null url returns false.
     */
    public static boolean openUrl(Context context, String url) {
        if (url != null) {
            if (!url.contains("cFrom")) {
                url += (url.contains("?") ? "&" : "?") + "cFrom=" + context.getPackageName();
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, while an Activity context keeps the page in its own
                // task.
                if (context instanceof Activity){
                } else  {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return IntentUtils.safeStartActivity(context, intent);
            } catch (Exception e) {
                SLog.e(TAG, "e = " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * Dispatches on the jumpType code, and codes other than 0 to 3 return false. Code 0 with the
     * EDIT action aimed at the gallery package goes to the gallery edit path instead of a normal
     * launch. Both info and type must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    public static boolean startByType(Context context, IntentInfo info, String type) {
        switch (type) {
            case "0":
                if (TextUtils.equals(info.getAction(), "com.vivo.Tips.EDIT")
                        && TextUtils.equals(info.getPackageName(), "com.vivo.gallery")) {
                    return startGalleryEdit(context, info.getFileUri());
                } else {
                    return startActivityForInfo(context, info);
                }
            case "1":
                return sendBroadcastForInfo(context, info);
            case "2":
                return startServiceForInfo(context, info);
            case "3":
                return sendHiboardCardIntent(context, info);
        }
        return false;
    }

    /**
     * Uses the same dispatch as startByType, guarded first by null checks and then by
     * IntentUtils.hasPermission on jumpPermission. The permission test runs before any type test,
     * so failing it fails every type. For code 3 only the card host's availability is checked, not
     * the specific card.
     */
    public static boolean isAvailableByType(Context context, IntentInfo info, String type, boolean changeWallpaper) {
        if (info == null || context == null) {
            return false;
        }

        if (!IntentUtils.hasPermission(context, info.getPermission())) {
            return false;
        }
        switch (type) {
            case "0":
                if (TextUtils.equals(info.getAction(), "com.vivo.Tips.EDIT")
                        && TextUtils.equals(info.getPackageName(), "com.vivo.gallery")) {
                    return isGalleryEditAvailable(context, info.getFileUri());
                } else {
                    return isActivityAvailable(context, info);
                }
            case "1":
                return isBroadcastAvailable(context, info);
            case "2":
                return isServiceAvailable(context, info);
            case "3":
                return IntentUtils.isHiboardAvailable(context);
        }
        return false;
    }

    /**
     * Parses the JSON, then checks it. Empty or malformed JSON yields false, and JSON without
     * jumpType is treated as an activity.
     */
    public static boolean isAvailableFromJson(Context context, String json) {
        IntentInfo info = parseIntentInfo(json);
        return info != null ? isAvailableByType(context, info, info.getType(), false) : false;
    }

    /**
     * Parses the JSON, then launches with the same type rules, returning false for empty or
     * malformed JSON.
     */
    public static boolean startFromJson(Context context, String json) {
        IntentInfo info = parseIntentInfo(json);
        return info != null ? startByType(context, info, info.getType()) : false;
    }

}
