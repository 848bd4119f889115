/*
 * Builds the HTTP request that fetches event and collection configuration for one module,
 * identified by sourceTag. buildRequestConfig picks between two endpoint URLs based on the
 * module's type, and it disables encryption and caching. buildBody reads the module's locally
 * cached configurations, turns each one into a module entry carrying the cached timestamps or
 * zeros, and serialises the result to UTF-8 JSON. The response goes to ConfigResponseParser,
 * created with the same sourceTag.
 */
package app.config.sync;

import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.core.ModuleManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.ssl.session.BaseRequest;
import app.ssl.session.RequestConfig;
import app.ssl.session.ResponseParser;
import app.ssl.session.SessionListener;
import eventparams.CommonParamsHelper;

/**
 * 事件和采集项拉取接口
 **/
public final class ConfigHttpRequest extends BaseRequest<List<ModuleConfig>> {
    public static final String TAG = RuleUtil.genTag("ConfigHttpRequest");

    @Override
    public final int getRequestType() {
        // Fixed request type 1, used by the base request to identify this kind of request.
        return 1;
    }

    @Override
    public final ResponseParser<List<ModuleConfig>> createParser() {
        // The parser gets the same sourceTag, so its error reports refer to the module this
        // request was made for.
        return new ConfigResponseParser(sourceTag);
    }

    @Override
    public final RequestConfig buildRequestConfig() {
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setContentType("application/json;charset=utf-8");
        String url;
        ModuleInfo moduleInfo = ModuleManager.getModuleInfo(sourceTag);
        if (moduleInfo != null) {
            int type = moduleInfo.getType();
            // Module types 3, 4 and 5 use the list-config URL. Types 1, 2 and any other value use
            // the single-config URL, and so does an unknown module.
            if (3 == type || 4 == type || 5 == type) {
                url = ConfigManager.getListConfigUrl();
            } else {
                url = ConfigManager.getConfigUrl();
            }
        } else {
            url = ConfigManager.getConfigUrl();
        }
        builder.setUrl(url);
        // The body goes out unencrypted and the response is not cached, so every call reaches the
        // server.
        builder.setNeedEncrypt(false);
        builder.setNeedCache(false);
        return builder.build();
    }

    @Override
    public final byte[] buildBody() throws UnsupportedEncodingException {
        ModuleInfo moduleInfo = ModuleManager.getModuleInfo(sourceTag);
        LogUtil.i(TAG, "request config " + moduleInfo);
        String requestBody = null;
        // If the module is not registered, no body is built and the method returns null.
        if (moduleInfo == null) {
            LogUtil.e(TAG, "get post string error");
        } else {
            String moduleId = moduleInfo.getModuleId();
            //索取配置包内容 填充请求息
            int requestType = moduleInfo.getType();
            // The type letter sent to the server follows the module type: 1 or 2 gives "A", 3
            // gives "F", 4 gives "N", 5 gives "K". Any other type also stays "A", but no cached
            // configurations are looked up for it.
            String type = "A";
            List<ModuleConfig> moduleConfigList = null;
            if (requestType == 1
                    || requestType == 2) {
                //找出本地缓存数据
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
                if (moduleConfig != null) {
                    moduleConfigList = new ArrayList<ModuleConfig>(1);
                    moduleConfigList.add(moduleConfig);
                }
            } else if (requestType == 3) {
                type = "F";
                //找出本地缓存数据
                moduleConfigList = ConfigManager.getInstance().getModuleConfigs(moduleId);
            } else if (requestType == 4) {
                type = "N";
                //找出本地缓存数据
                moduleConfigList = ConfigManager.getInstance().getModuleConfigs(moduleId);
            } else if (requestType == 5) {
                type = "K";
                //找出本地缓存数据
                moduleConfigList = ConfigManager.getInstance().getModuleConfigs(moduleId);
            }

            RequestConfigDto requestParams = new RequestConfigDto();
            CommonParamsHelper.fillCommonParams(requestParams);
            requestParams.setType(type);
            requestParams.setVs(moduleInfo.getVersionCode());
            LogUtil.d(TAG, " local moduleConfigs = " + moduleConfigList);
            if (moduleConfigList != null && moduleConfigList.size() != 0) {
                //使用本地缓存的数据
                ArrayList<RequestConfigDto.RequestModuleDto> requestModuleDtoList = new ArrayList<RequestConfigDto.RequestModuleDto>();
                for (int i = 0; i < moduleConfigList.size(); i++) {
                    ModuleConfig moduleConfig = moduleConfigList.get(i);
                    // Each cached config becomes one entry. The timestamps are sent only when the
                    // config matches the module's current version and is still valid.
                    RequestConfigDto.RequestModuleDto requestModuleDto = new RequestConfigDto.RequestModuleDto();
                    //判断是否需要填写ctime / ptime
                    if (TextUtils.equals(moduleInfo.getVersionCode(), moduleConfig.getVersion())
                            && moduleConfig.isValid()) {
                        //同版本且有效的数据才需要填写ctime / ptime
                        requestModuleDto.setCtime(moduleConfig.getCtime());
                        requestModuleDto.setPtime(moduleConfig.getPtime());
                        requestModuleDto.setMvs(moduleConfig.getVersion());
                    } else {
                        // A version mismatch or an invalid config sends zero timestamps with the
                        // module's current version. For example, if the module is at version "2"
                        // and the cached config is at "1", the entry is ctime 0, ptime 0, mvs "2".
                        requestModuleDto.setCtime(0L);
                        requestModuleDto.setPtime(0L);
                        requestModuleDto.setMvs(moduleInfo.getVersionCode());
                    }
                    requestModuleDto.setMid(moduleConfig.getModuleId());
                    requestModuleDtoList.add(requestModuleDto);
                }
                requestParams.setMdls(requestModuleDtoList);
            } else if (requestType == 1
                    || requestType == 2) {
                //没有本地缓存数据，填入当前模块ID
                ArrayList<RequestConfigDto.RequestModuleDto> requestModuleDtoList = new ArrayList<RequestConfigDto.RequestModuleDto>(1);
                // For types 1 and 2 with nothing cached, one entry is built from the module's own
                // ID with zero timestamps and the current version. Types 3 to 5 with nothing
                // cached send no module list at all.
                RequestConfigDto.RequestModuleDto requestModuleDto = new RequestConfigDto.RequestModuleDto();
                requestModuleDto.setCtime(0L);
                requestModuleDto.setPtime(0L);
                requestModuleDto.setMid(moduleInfo.getModuleId());
                requestModuleDto.setMvs(moduleInfo.getVersionCode());
                requestParams.setMdls(requestModuleDtoList);
                requestModuleDtoList.add(requestModuleDto);
            }

            requestBody = JsonUtil.requestConfigDto2json(requestParams);
            if (TestUtil.isDorsaVioTestMode()) {
                // The full request body is logged only in test mode.
                LogUtil.i(TAG, "moduleId = " + moduleId + " requestParams = " + requestBody);
            }
        }
        // A null or empty JSON string yields a null body rather than an empty byte array.
        return !TextUtils.isEmpty(requestBody) ? requestBody.getBytes("UTF-8") : null;

    }

    public ConfigHttpRequest(String sourceTag, String url, SessionListener<List<ModuleConfig>> callback) {
        super(sourceTag, url, callback);
    }
}
