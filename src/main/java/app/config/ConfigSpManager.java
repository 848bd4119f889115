/*
 * Maps a module tag to a config store and keeps that module's config as a JSON string under the
 * tag itself. getOrCreate turns the tag into a numeric type through Filters, then builds one store
 * per type on first use and caches it. save serialises a ModuleConfig and writes it with
 * SPUtils.apply. load parses the string back and returns the config only when its module id equals
 * the tag. Tags that Filters reports as filtered are neither written nor read.
 */
package app.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.SPUtils;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ModuleConfigParser;
import com.vivo.vcodeimpl.core.Filters;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigSpManager {
    public static final String TAG = RuleUtil.genTag("ConfigSPManager");
    // 按模块类型缓存ConfigSp
    public static final ConcurrentHashMap<Integer, AbstractConfigSp> cache = new ConcurrentHashMap<>();

    public static AbstractConfigSp getOrCreate(final String tag) {
        final int type = Filters.getModuleType(tag);
        AbstractConfigSp spManager = cache.get(type);
        // For a type with no store (0 or unknown), this returns null and caches nothing, so every
        // such call runs the switch again.
        if (spManager == null) {
            final String configName = Filters.getTypeName(type);
            // 类型0及未知类型没有对应的ConfigSp
            switch (type) {
                case 1:
                case 2:
                case 3:
                    spManager = new FnkConfigSp(configName);
                    break;
                case 4:
                    spManager = new AppConfigSp(configName);
                    break;
                case 5:
                    spManager = new SdkConfigSp(configName);
                    break;
                default:
                    break;
            }
            if (spManager != null) {
                cache.put(type, spManager);
            }
        }
        return spManager;
    }

    public static void save(final String tag, final ModuleConfig config) {
        final AbstractConfigSp configSP = getOrCreate(tag);
        // Does nothing at all when the tag's type has no store, the tag is empty, config is null,
        // or the tag is filtered.
        if (configSP != null 
                && !TextUtils.isEmpty(tag) 
                && config != null 
                && !Filters.isFiltered(tag)) {
            final JSONObject configJson = ModuleConfigParser.toJson(config);
            if (configJson == null) {
                LogUtil.i(configSP.getTag(), "save config error!! convert json return null!");
            } else {
                if (TestUtil.isDorsaVioTestMode()) {
                    LogUtil.i(configSP.getTag(), "module " + tag + " save config = " + configJson.toString());
                }
                final String copy = configJson.toString();
                // The key is the tag itself, so each tag holds one config and a later save
                // overwrites it.
                SPUtils.apply(configSP.prefs, tag, copy);
            }
        }
    }

    public static com.vivo.vcodeimpl.config.ModuleConfig load(final String tag) {
        final AbstractConfigSp configSP = getOrCreate(tag);
        com.vivo.vcodeimpl.config.ModuleConfig ret = null;
        // Returns null unless the key exists, the tag is not filtered, the value parses as JSON,
        // and the parsed module id equals the tag.
        if (configSP != null && !TextUtils.isEmpty(tag)) {
            final SharedPreferences prefs = configSP.prefs;
            if (prefs.contains(tag) && !Filters.isFiltered(tag)) {
                final String config = SPUtils.getString(prefs, tag, null);
                if (TestUtil.isDorsaVioTestMode()) {
                    LogUtil.i(configSP.getTag(), "module " + tag + " load config = " + config);
                }
                if (config != null) {
                    try {
                        final ModuleConfig moduleConfig = ModuleConfigParser.fromJson(new JSONObject(config), true);
                        // An entry whose parsed id names another module is left in place. The call
                        // still returns null for it.
                        if (moduleConfig != null && tag.equals(moduleConfig.getModuleId())) {
                            ret = moduleConfig;
                        }
                    } catch (JSONException e) {
                        LogUtil.e("VCodeSp", "loadConfig fail " + e);
                        // The unparsable entry is removed, so later loads for this tag find no key
                        // and return null at once.
                        SPUtils.removeKey(prefs, tag);
                    }
                }
            }
        }
        return ret;
    }
}
