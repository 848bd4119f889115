/*
 * Builds a module request for the session layer. The URL passes through unchanged. The request
 * config sets a JSON content type with the auth params, and turns encryption and gzip off. The
 * body is a common-params DTO serialized to UTF-8 JSON. Both buildBody and createParser key off
 * the inherited sourceTag, so the module looked up for the body is the same one the response
 * parser reports against.
 */
package module.http;

import android.text.TextUtils;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import app.ssl.session.BaseRequest;
import app.ssl.session.RequestConfig;
import app.ssl.session.ResponseParser;
import app.ssl.session.SessionListener;
import eventparams.CommonParamsHelper;

public final class ModuleHttpRequest extends BaseRequest<Map<String, List<String>>> {
    public static final String TAG = RuleUtil.genTag("ModuleHttpRequest");

    public ModuleHttpRequest(final String url, String moduleId, final SessionListener listener) {
        super(moduleId, url, listener);
    }

    @Override
    public final String transformUrl(String url, RequestConfig config) {
        return url;
    }

    @Override
    public final int getRetryCount() {
        return 4;
    }

    @Override
    public final RequestConfig buildRequestConfig() {
        // Encryption and gzip are both off, so the body goes out as the plain UTF-8 JSON bytes
        // built in buildBody.
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.contentType = "application/json;charset=utf-8";
        builder.authParams = com.vivo.vcodeimpl.config.ConfigManager.getAuthParams();
        builder.encryptEnabled = false;
        builder.gzipEnabled = false;
        return builder.build();
    }

    @Override
    public final byte[] buildBody() throws UnsupportedEncodingException {
        byte[] bodyBytes = null;
        // The ModuleInfo lookup only gates the body: the JSON itself comes from common params, not
        // from the module. When the lookup returns null, requestParams stays null.
        final ModuleInfo moduleInfo = ModuleManager.getModuleInfo(sourceTag);
        LogUtil.i(TAG, "request module " + moduleInfo);
        String requestParams = null;
        if (moduleInfo == null) {
            LogUtil.e(TAG, "get post string error");
        } else {
            RequestConfigDto dto = new RequestConfigDto();
            CommonParamsHelper.fillCommonParams(dto);
            requestParams = JsonUtil.requestConfigDto2json(dto);
            if (TestUtil.isDorsaVioTestMode()) {
                LogUtil.i(TAG, "moduleId = " + moduleInfo.getModuleId() + " requestParams = " + requestParams);
            }
        }

        // A null or empty JSON string leaves bodyBytes null, so the method returns null rather
        // than an empty array.
        if (!TextUtils.isEmpty(requestParams)) {
            bodyBytes = requestParams.getBytes("UTF-8");
        }

        return bodyBytes;
    }

    @Override
    public final ResponseParser<Map<String, List<String>>> createParser() {
        return new ModuleResponseParser(sourceTag);
    }
}
