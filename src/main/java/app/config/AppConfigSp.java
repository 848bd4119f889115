/*
 * Config store for module type 4. Its file name is always AppConfigs, whatever configName the
 * constructor receives.
 */
package app.config;

import com.vivo.vcodecommon.RuleUtil;

public final class AppConfigSp extends AbstractConfigSp {
    public static final String TAG = RuleUtil.genTag("AppConfigSP");

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getPrefsName() {
        return "AppConfigs";
    }

    public AppConfigSp(final String prefsName) {
        super(prefsName);
    }
}
