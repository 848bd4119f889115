/*
 * Base for the config stores that each keep module configs in one preferences file named by the
 * subclass. ConfigSpManager reads and writes those configs through the prefs field.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import prefs.MemorySharedPreferences;

public abstract class AbstractConfigSp {
    public final String configName;
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * 获取日志TAG
     */
    public abstract String getTag();

    /**
     * 获取SP文件名
     */
    public abstract String getPrefsName();

    /**
     * 动态创建更新记录Key
     */
    public String getUpdateTimeKey(final String moduleId) {
        return "updateTime_" + moduleId;
    }

    public AbstractConfigSp(final String configName) {
        this.context = TrackerConfigImpl.getInstance().getContext();
        // Must be set before getPrefsName() runs below, because FnkConfigSp builds its file name
        // from configName.
        this.configName = configName;
        // 内存优化模式下使用替代的SharedPreferences实现
        if (SystemUtil.isMemoryOptimization(context)) {
            prefs = new MemorySharedPreferences(getPrefsName());
        } else {
            prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }
        // Runs on every construction, after prefs has been chosen, and passes the key string
        // through to SPUtils as is.
        SPUtils.moveSPData(context, prefs, getPrefsName(), "is_move_sp");
    }
}
