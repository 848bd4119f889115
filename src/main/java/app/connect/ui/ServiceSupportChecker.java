/*
 * Decides whether features are supported by comparing installed packages' versions with required
 * versions. initVersions reads, for each known package, a number from a package-specific meta-data
 * key and the package's version code into static maps. isServiceCompatible reads the required
 * versions for one service from the compatible_version XML and checks them against those meta
 * versions through VersionCheckConsumer. Results are cached per service name in
 * compatibilityCache. initVersions must run before a service is first checked, otherwise no meta
 * versions are found and the check passes.
 */
package app.connect.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.PackageUtil2;

import common.PackageNames;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ServiceSupportChecker {
 private static final String TAG = "ServiceSupportJudgment";
 /**
  * Maps a package name to the meta-data key whose value initVersions records as that package's
  * meta version.
  */
 public static final HashMap packageMetaKeys = new HashMap();
 /**
  * Filled by initVersions for each package with a non-empty key; the value is 0 when the package
  * is absent, lacks the key, or has a non-integer value.
  */
 public static final HashMap packageMetaVersions = new HashMap();
 /**
  * Holds version codes only for installed packages; other lookups fall back to PackageUtil2.
  */
 public static final HashMap packageVersions = new HashMap();
 /**
  * Maps a service name to a Boolean; nothing in this class removes entries, so a result stays
  * fixed once computed.
  */
 public static final HashMap compatibilityCache = new HashMap();
 /**
  * Stays -1 until initVersions finds an integer under the print spooler's permission-provider meta
  * key.
  */
 public static int printSpoolerVersion = -1;
 public final Context context;
 /**
  * Double-checked locking on a volatile field creates one instance; only the Context from the
  * first call is kept.
  */
 public static volatile ServiceSupportChecker instance;

 static {
  packageMetaKeys.put("com.vivo.connbase.connectcenter", "vivo.connbase.connectcenter.version");
  packageMetaKeys.put("com.vivo.connbase", "com.vivo.connbase.sdk.version");
  packageMetaKeys.put("com.vivo.vdfs", "vivo.vdfs.service.version");
  packageMetaKeys.put("com.vivo.easyshare", "com.vivo.easyshare.dual.support");
  packageMetaKeys.put("com.vivo.findphone", "com.vivo.findphone.support.airpods");
  packageMetaKeys.put("com.android.bluetooth", "com.android.bluetooth.support.airpods");
  packageMetaKeys.put(PackageNames.VIVO_WIRELESSS_EARPHONE, "com.vivo.tws.connectcenter.version");
  packageMetaKeys.put(PackageNames.VIVO_PHONE_MANGER, "connect.center.version");
  packageMetaKeys.put("com.vivo.pcsuite", "connect.center.version");
  packageMetaKeys.put("com.vivo.gallery", "com.vivo.gallery.support_iphone_vdfs");
  packageMetaKeys.put("com.android.filemanager", "com.android.filemanager.support_file_station");
  packageMetaKeys.put("com.android.printspooler", "connect.center.version");
  packageMetaKeys.put("com.vivo.car.networking", "connect.center.version");
 }

 public ServiceSupportChecker(Context context) {
  this.context = context;
 }

 public static ServiceSupportChecker getInstance(Context context) {
  if (instance == null) {
   synchronized (ServiceSupportChecker.class) {
    if (instance == null) {
     instance = new ServiceSupportChecker(context);
    }
   }
  }

  return instance;
 }

 public static long getPackageVersion(String packageName) {
  // Prefers the version code cached by initVersions and queries PackageUtil2 only for packages not
  // cached.
  return packageVersions.containsKey(packageName) ? (long) (Integer) packageVersions.get(packageName) : PackageUtil2.getVersionCode(packageName);
 }

 public static boolean isVersionAtLeast(int version, String packageName) {
  return packageVersions.containsKey(packageName) ?
          (Integer) packageVersions.get(packageName) >= version :
          PackageUtil2.getVersionCode(packageName) >= (long) version;
 }

 /**
  * The cache is read first; on a miss isServiceCompatible computes the "print" result and caches
  * it.
  */
 public static boolean isPrintSupported(Context context) {
  String SUPPORT_PRINT_SERVICE = "print";
  return compatibilityCache.containsKey(SUPPORT_PRINT_SERVICE) ?
          (Boolean) compatibilityCache.get(SUPPORT_PRINT_SERVICE) :
          getInstance(context).isServiceCompatible(SUPPORT_PRINT_SERVICE);
 }

 public static boolean isDualShareSupported(Context context) {
  String SUPPORT_DOUBLE_SHARE = "vdfs_double_share";
  if (compatibilityCache.containsKey(SUPPORT_DOUBLE_SHARE)) {
   return (Boolean) compatibilityCache.get(SUPPORT_DOUBLE_SHARE);
  }
  // This also caches the XML-only result under the same key, which is overwritten below with the
  // combined result.
  boolean compatible = getInstance(context).isServiceCompatible(SUPPORT_DOUBLE_SHARE);
  LogUtils2.info(TAG, "[queryConnBaseSupportState]");
  ContentResolver contentResolver = context.getContentResolver();
  Uri uri = Uri.parse("content://com.vivo.connbase.support.dual.connect");
  Cursor cursor = null;
  boolean bool = false;
  try {
   // Only the first row is read; a null cursor, an empty result or an exception leaves the result
   // false.
   if ((cursor = contentResolver.query(uri, null, null, null, null)) != null && cursor.moveToNext()) {
    int result = cursor.getInt(cursor.getColumnIndex("support_ios_connect"));
    LogUtils2.info(TAG, "[queryConnBaseSupportState] support = " + result);
    // True only when the provider's support_ios_connect value is above 0 and the XML requirements
    // also hold.
    bool = result > 0 && compatible;
   }
  } catch (Exception e) {
   LogUtils2.errorWithException(TAG, "[queryConnBaseSupportState], e = ", e);
  } finally {
   if (cursor != null) {
    cursor.close();
   }
  }
  // Cached even when false after a failed query, so later calls skip the provider.
  compatibilityCache.put(SUPPORT_DOUBLE_SHARE, bool);
  return bool;
 }

 public static boolean isConnectCenterSupported() {
  // The minimum version code of the earphone package differs depending on FeatureFlags.isOverseas.
  return FeatureFlags.isOverseas ?
          isVersionAtLeast(1_012_805, PackageNames.VIVO_WIRELESSS_EARPHONE) :
          isVersionAtLeast(9021200, PackageNames.VIVO_WIRELESSS_EARPHONE);
 }

 public void initVersions() {
  PackageManager pm = context.getPackageManager();
  Iterator iterator = packageMetaKeys.entrySet().iterator();

  while (iterator.hasNext()) {
   Map.Entry entry = (Map.Entry) iterator.next();
   String packageName = (String) entry.getKey();
   String packageMetaKey = (String) entry.getValue();
   if (TextUtils.isEmpty(packageMetaKey)) {
    LogUtils2.debug(TAG, "the package meta is not set. set packageMeta map." + packageName);
   } else {
    ApplicationInfo applicationInfo = PackageUtil2.getApplicationInfoOrNull(pm, packageName);
    int result = 0;
    if (applicationInfo != null) {
     BaseBundle bundle = applicationInfo.metaData;
     if (bundle != null && bundle.containsKey(packageMetaKey)) {
      try {
       Object object = bundle.get(packageMetaKey);
       if (object != null) {
        // toString then parseInt accepts both numeric and string meta values; a non-numeric value
        // is logged and leaves result at 0.
        result = Integer.parseInt(object.toString());
       }
      } catch (NumberFormatException e) {
       LogUtils2.errorWithException(TAG, "[initVersions] pkg = " + packageName + ", pkgMeta = " + packageMetaKey + ", e = ", e);
      }
      // The print spooler's extra key is read only when its version meta key is present in the
      // bundle.
      if (TextUtils.equals(packageName, "com.android.printspooler")) {
       try {
        String permissionProvider = "printspooler.permission.provider";
        Object object = bundle.get(permissionProvider);
        if (object != null) {
         printSpoolerVersion = Integer.parseInt(object.toString());
        }
       } catch (NumberFormatException e) {
        LogUtils2.errorWithException(TAG, "[initVersions] print, e = ", e);
       }
      }
     }

     packageVersions.put(packageName, applicationInfo.versionCode);
    }

    // Recorded even for packages that are not installed, as 0, so any positive requirement on them
    // fails.
    packageMetaVersions.put(packageName, result);
   }
  }

  LogUtils2.debug(TAG, "[initVersions], packageMetaVersion = " + packageMetaVersions + ", packageVersion = " + packageVersions);
 }

 public boolean isServiceCompatible(String serviceName) {
  if (compatibilityCache.containsKey(serviceName)) {
   return (Boolean) compatibilityCache.get(serviceName);
  } else {
   XmlResourceParser parser = context.getResources().getXml(R.xml.compatible_version);
   Map<String, Integer> map = new HashMap<>();

   try {
    int event = parser.getEventType();
    while (event != XmlPullParser.END_DOCUMENT) {
     // Matches start tags whose name ends in "compatible" and whose name attribute equals
     // serviceName; every other non-empty attribute becomes a requirement, its name mapped to a
     // minimum version.
     if (event == XmlPullParser.START_TAG && parser.getName().endsWith("compatible")) {
      int count = parser.getAttributeCount();
      String name = parser.getAttributeValue(null, "name");
      LogUtils2.debug(TAG, " xmlParser " + count + " name : " + name);
      if (name != null && name.equals(serviceName)) {
       for (int i = 0; i < count; i++) {
        String count_i = parser.getAttributeName(i);
        String pkgName = parser.getAttributeValue(i);
        LogUtils2.debug(TAG, " xmlParser [" + count_i + " , " + pkgName + "] ");
        if (!count_i.equals("name") && !TextUtils.isEmpty(pkgName)) {
         try {
          // Example: attribute x="5" requires a recorded meta version of at least 5 for x; a
          // non-integer value is logged and adds no requirement.
          map.put(count_i, Integer.parseInt(pkgName));
         } catch (Exception e) {
          LogUtils2.errorWithException(TAG, "[getCompatibleServiceList]  e = ", e);
         }
        }
       }
      }
     }

     try {
      event = parser.next();
     } catch (IOException e) {
      LogUtils2.debugWithException(TAG, "Parse next error ! ", e);
     }
    }
   } catch (Exception e) {
    LogUtils2.debugWithException(TAG, "Parse error ! ", e);
   }

   parser.close();
   LogUtils2.debug(TAG, String.valueOf(map));
   // One-element array so the consumer can write its verdict back; it starts true, so a service
   // with no matching tag or no requirements counts as compatible.
   final boolean[] compatible = {true};

   //判断map中各包所要求的版本号是否都已满足
   map.forEach(new VersionCheckConsumer(compatible));

   // Cached under the service name, so the XML is parsed at most once per service while the entry
   // stays.
   compatibilityCache.put(serviceName, compatible[0]);
   return compatible[0];
  }
 }
}
