/*
 * Exposes a DEFAULT constant of 0 and a single instance, which is created the first time Holder is
 * accessed.
 */
package app.config;

import com.vivo.vcodecommon.RuleUtil;

public final class ModuleSpManager {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        RuleUtil.genTag("ModuleSPManager");
    }

    public static final class Holder {
        public static final ModuleSpManager INSTANCE = new ModuleSpManager();
    }
}
