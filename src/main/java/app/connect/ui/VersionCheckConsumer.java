/*
 * Checks one package requirement from the compatibility XML against the meta version recorded by
 * ServiceSupportChecker and clears a shared flag when it is not met.
 */
package app.connect.ui;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.function.BiConsumer;

//判断包的当前版本号是否满足所要求的版本号
public final class VersionCheckConsumer implements BiConsumer<String, Integer> {
 public final boolean[] compatible;

 public VersionCheckConsumer(boolean[] compatible) {
  this.compatible = compatible;
 }

 @Override
 public void accept(String serviceName, Integer targetVersion) {
  Integer metaVersion = (Integer) ServiceSupportChecker.packageMetaVersions.get(serviceName);
  // A package without a recorded meta version imposes no requirement.
  if (metaVersion == null) {
   return;
  }
  // Only ever sets false, so one shortfall fails the whole service; for example, required 5
  // against recorded 3 fails.
  if (metaVersion.compareTo(targetVersion) < 0) {
   compatible[0] = false;
   LogUtils2.error("ServiceSupportJudgment", "NOT SUPPORT!!! " + serviceName + " version " + targetVersion + " is request ! but current is : " + metaVersion);
  }
 }

}
