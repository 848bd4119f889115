/*
 * Turns the server's config response into a list of ModuleConfig objects, one for each usable
 * entry in the "data" array. An entry's "pstatus" and "cstatus" flags decide what happens to it.
 * If both are "1", the fresh config is used. If only one is "1", the missing part is carried over
 * from the config cached in ConfigManager. If neither is "1", or the JSON fails to parse, an
 * invalid placeholder holding only the module ID is stored.
 */
package app.config.sync;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfigParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import quality.QualityCallback;
import app.ssl.session.ResponseParser;

/**
 * 事件和采集项响应解析
 **/
public final class ConfigResponseParser implements ResponseParser {
    public static final String TAG = RuleUtil.genTag("ConfigResponseParser");
    public final String sourceTag;

    public ConfigResponseParser(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Override
    public final Object parse(JSONObject response) {

        if (TestUtil.isDorsaVioTestMode()) {
            LogUtil.i(TAG, "config response = " + response.toString());
        }
        // The method returns null when "data" is missing or empty, and a list when at least one
        // entry exists. That list can still be empty if every entry is skipped.
        ArrayList<ModuleConfig> moduleConfigArrayList = null;
        JSONArray usOptJsonArray = response.optJSONArray("data");
        if (usOptJsonArray != null && usOptJsonArray.length() != 0) {
            moduleConfigArrayList = new ArrayList<ModuleConfig>();
            for (int i = 0; i < usOptJsonArray.length(); i++) {
                JSONObject tempJo = usOptJsonArray.optJSONObject(i);
                if (tempJo == null) {
                    continue;
                }

                String pStatus = tempJo.optString("pstatus");
                String cStatus = tempJo.optString("cstatus");
                // A flag counts as on only when it is exactly the string "1"; a missing key gives
                // an empty string and counts as off.
                boolean isPstatusOn = "1".equals(pStatus);
                boolean isCstatusOn = "1".equals(cStatus);
                if (isPstatusOn || isCstatusOn) {
                    ModuleConfig moduleConfig = ModuleConfigParser.fromJson(tempJo, false);
                    // A parse failure produces an invalid config with just the module ID, so that
                    // one entry does not affect the others. An entry with no "mid" is dropped
                    // entirely.
                    if (moduleConfig == null) {
                        //只填写MID 设置状态为失效，解析Json失败不影响其他模块的处理
                        String mid = tempJo.optString("mid");
                        if (!TextUtils.isEmpty(mid)) {
                            moduleConfig = new ModuleConfig(mid);
                            moduleConfig.setInvalid(true); //设置为失效
                            moduleConfigArrayList.add(moduleConfig);
                        }
                    } else if (isPstatusOn && isCstatusOn) {
                        //都启用时，直接使用新获取到的数据，不需要找回恢复前的旧数据
                        moduleConfigArrayList.add(moduleConfig);
                    } else {
                        // If there is no cached config for this module, the freshly parsed config
                        // is added as it is, with nothing carried over.
                        ModuleConfig lastModuleConfig = ConfigManager.getInstance().getModuleConfig(moduleConfig.getModuleId());
                        if (lastModuleConfig != null) {
                            // With only pstatus on, events come from the cached config, and the
                            // result is marked invalid if the cached events are null. With only
                            // cstatus on, the report config comes from the cached config instead.
                            if (isPstatusOn) {
                                LogUtil.d(TAG, "update module config " + lastModuleConfig.getModuleId());
                                moduleConfig.setEvents(lastModuleConfig.getEvents()); //沿用旧配置的数据
                                moduleConfig.setInvalid(lastModuleConfig.getEvents() == null); //如果获取不到模块数据，那么恢复删除前的配置为失效
                            } else if (isCstatusOn) {
                                LogUtil.d(TAG, "update events config " + lastModuleConfig.getModuleId());
                                moduleConfig.setReportConfig(lastModuleConfig.getReportConfig());//沿用旧配置的事件数据
                            }
                        }
                        moduleConfigArrayList.add(moduleConfig);
                    }
                } else {
                    //状态均未启用，只存mid返回
                    String mid = tempJo.optString("mid");
                    // Entries with both flags off keep only their module ID and are marked
                    // invalid; entries without an ID are skipped.
                    if (!TextUtils.isEmpty(mid)) {
                        ModuleConfig moduleConfig = new ModuleConfig(mid);
                        moduleConfig.setInvalid(true); //设置为失效
                        moduleConfigArrayList.add(moduleConfig);
                    }
                }
            }

        } else {
            // An empty or missing "data" array is reported to the quality callback with error code
            // 3, together with the source tag.
            QualityCallback.getInstance().reportError(sourceTag, 3);
        }

        return moduleConfigArrayList;
    }
}
