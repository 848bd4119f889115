/*
 * Config store for module types 1 to 3, with one file per type name. For example, configName x
 * gives file FNKConfigs-x and log tag TAG-x.
 */
package app.config;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodeimpl.core.Filters;

public final class FnkConfigSp extends AbstractConfigSp {
    public static final String TAG = RuleUtil.genTag("FNKConfigSP");

    @Override
    public String getTag() {
        return TAG + "-" + configName;
    }

    @Override
    public String getPrefsName() {
        return "FNKConfigs-" + configName;
    }

    @Override
    public String getUpdateTimeKey(final String moduleId) {
        // FNK需要映射tag到flag
        final String flag = Filters.getModuleFlag(moduleId, 0);
        // Update times share one key per store when the module's flag is unknown or Filters asks
        // for shared keys. Otherwise each flag gets its own key, for example flag f gives
        // updateTime_f.
        if ("unknown".equals(flag) || Filters.useSharedUpdateTimeKey()) {
            return "updateTime_" + configName;
        }
        return "updateTime_" + flag;
    }

    public FnkConfigSp(final String prefsName) {
        super(prefsName);
    }
}
