/*
 * Finds an activity's declared parent and builds an Intent to navigate up to it.
 * getParentActivityName reads the manifest entry, and both intent builders use it twice: once for
 * the child, to find the parent, and once for the parent, to decide how the parent Intent is
 * built.
 */
package permission;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.util.Log;

public final class NavUtils {
    /**
     * Returns the manifest parentActivityName attribute if set, otherwise the
     * "android.support.PARENT_ACTIVITY" meta-data value, otherwise null. The flags include
     * meta-data and also match disabled components and those that are or are not direct-boot
     * aware.
     */
    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName,
                PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS
                        | PackageManager.MATCH_DIRECT_BOOT_AUTO | PackageManager.MATCH_DIRECT_BOOT_AWARE
                        | PackageManager.MATCH_DIRECT_BOOT_UNAWARE);
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String parentName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (parentName == null) {
            return null;
        }
        // a leading dot means the name is relative to the package
        return parentName.charAt(0) == '.' ? context.getPackageName() + parentName : parentName;
    }

    /**
     * Returns null when the component declares no parent. If the parent has no parent of its own,
     * it is treated as a root and gets a main-launcher intent; otherwise a plain intent targets
     * it. Lookup failures propagate to the caller.
     */
    public static Intent getComponentParentIntent(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(context, componentName);
        if (parentName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentName);
        return getParentActivityName(context, parentComponent) == null
                ? Intent.makeMainActivity(parentComponent)
                : new Intent().setComponent(parentComponent);
    }

    public static Intent getParentActivityIntent(Activity activity) {
        // The platform's own resolution is preferred; the manifest is read only when it returns
        // null.
        Intent parentIntent = activity.getParentActivityIntent();
        if (parentIntent != null) {
            return parentIntent;
        }
        String parentName;
        try {
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // The activity's own component should always resolve, so a failure here is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        // The parent is resolved in the activity's own package.
        ComponentName parentComponent = new ComponentName(activity, parentName);
        try {
            return getParentActivityName(activity, parentComponent) == null
                    ? Intent.makeMainActivity(parentComponent)
                    : new Intent().setComponent(parentComponent);
        } catch (PackageManager.NameNotFoundException e) {
            // A parent name that does not resolve is logged and yields null instead of an
            // exception.
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentName + "' in manifest");
            return null;
        }
    }
}
