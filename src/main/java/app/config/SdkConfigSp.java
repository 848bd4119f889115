/*
 * Config store for module type 5. Its file name is always SdkConfigs, whatever configName the
 * constructor receives.
 */
package app.config;

import com.vivo.vcodecommon.RuleUtil;

public final class SdkConfigSp extends AbstractConfigSp {
    public static final String TAG = RuleUtil.genTag("SdkConfigSP");

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String getPrefsName() {
        return "SdkConfigs";
    }

    public SdkConfigSp(final String prefsName) {
        super(prefsName);
    }
}
