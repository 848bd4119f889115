/*
 * Wraps an event payload sent from web page JavaScript into a JSON envelope with data and ver
 * keys. When a page's host ends with a trusted suffix, SDK common parameters and the requested
 * device identifiers are merged into the payload under vcodesdk, with ver 4. A page with no URL,
 * no host or an untrusted host gets the payload unchanged, with ver 1. On a trusted page the
 * method returns null instead of falling back when the tracker has no context, the payload is
 * empty or the argument list is malformed or empty, so callers must handle null.
 */
package jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleConfigManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.identifier.IdentifierManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js参数处理类
 */
public final class JsParamsUtil {

    public static final String TAG = RuleUtil.genTag("JsParamsUtil");

    // 可信域名，注意，都是以.开头，按host后缀匹配
    public static final ArrayList<String> trustedDomains = new ArrayList<>();

    static {
        trustedDomains.add(".intranet-a.example");
        trustedDomains.add(".brand.example");
        trustedDomains.add(".brand-cn.example");
        trustedDomains.add(".brand-global.example");
        trustedDomains.add(".scan-a.example");
        trustedDomains.add(".scan-b.example");
    }

    /**
     * @param requestUrl 当前页面url
     * @param postEvent  上报data数据
     * @param jsArgsList js参数列表(JSON数组)，以#@#开头的项表示需要附加的标识符，如#@#aaid
     * @return String 返回传递到接口数据, 处理异常时返回null
     */
    public static String packJsParams(String requestUrl, String postEvent, String jsArgsList) {
        // A null payload gives null on every path. An empty one is still wrapped with ver 1 on an
        // untrusted page.
        if (postEvent == null) {
            return null;
        }
        if (TestUtil.isDorsaVioTestMode()) {
            LogUtil.d(TAG, "js origin args:" + jsArgsList);
        }
        if (!TextUtils.isEmpty(requestUrl)) {
            Uri uri = Uri.parse(requestUrl);
            String host = uri.getHost();
            boolean isReportHost = false;
            // 检测是否是可信域名, 没有host时按不可信处理
            if (host != null) {
                for (String domain : trustedDomains) {
                    // The match includes the leading dot: "a.brand.example" matches
                    // ".brand.example", but the bare "brand.example" and "xbrand.example" do not.
                    if (host.endsWith(domain)) {
                        isReportHost = true;
                        break;
                    }
                }
            }

            if (isReportHost) {
                // TrackerConfig未注册或未初始化时不处理
                if (TrackerConfigImpl.getInstance() == null) {
                    return null;
                } else if (TrackerConfigImpl.getInstance().getContext() == null) {
                    return null;
                }

                if (TextUtils.isEmpty(postEvent)) {
                    return null;
                } else {
                    ArrayList<String> jsArgs;
                    try {
                        jsArgs = new ArrayList<String>();
                        // A malformed list throws here and is caught below, giving null; an empty
                        // array also gives null.
                        JSONArray jsonArray = new JSONArray(jsArgsList);
                        if (jsonArray.length() == 0) {
                            LogUtil.d(TAG, "js args is null, return!");
                            return null;
                        }
                        // Each element is kept as text through optString, so a number becomes its
                        // string form.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String args = jsonArray.optString(i);
                            if (args != null) {
                                jsArgs.add(args);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "add common params exception!", e);
                        return null;
                    }
                    try {
                        // If addCommonParams returns null, putting a null value stores no data
                        // key, so the envelope holds only ver.
                        postEvent = addCommonParams(postEvent, jsArgs);
                        JSONObject jsParams = new JSONObject();
                        jsParams.put("data", postEvent);
                        jsParams.put("ver", "4");
                        return jsParams.toString();
                    } catch (Exception ignore) {
                        LogUtil.e(TAG, "js handle data error", ignore);
                        return null;
                    }
                }
            }
        }
        // Reached for an empty URL or for an untrusted or missing host.
        JSONObject jsParams = new JSONObject();
        try {
            jsParams.put("data", postEvent);
            jsParams.put("ver", "1");
            return jsParams.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "pack post string error." + e.getMessage());
        }

        return null;
    }

    /**
     * Merges common parameters into a payload that is a JSON object and returns it as a string.
     * Input that is empty or not a JSON object, such as "[1]", comes back unchanged.
     */
    public static String addCommonParams(String postData, ArrayList<String> jsParamsList) {
        if (TextUtils.isEmpty(postData)) {
            return postData;
        }
        JSONObject data;
        try {
            data = new JSONObject(postData);
        } catch (Exception e) {
            return postData;
        }
        try {
            PostEventDataDto postEventDataDto = new PostEventDataDto();
            // Relies on TrackerConfigImpl having a context, which packJsParams checks before it
            // calls here.
            String moduleId = PackageUtil.getMyModuleId(TrackerConfigImpl.getInstance().getContext());
            VersionInfo info = eventparams.CommonParamsHelper.getVersionInfo(moduleId);
            eventparams.CommonParamsHelper.fillCommonParams(postEventDataDto, ModuleConfigManager.getConfig(moduleId), info, jsParamsList);
            for (String jsParamsStr : jsParamsList) {
                // 标识符类型
                if (jsParamsStr.contains("#@#")) {
                    String type = jsParamsStr.replace("#@#", "");
                    switch (type) {
                        case "did":
                            String did = IdentifierManager.getInstance().getDid();
                            postEventDataDto.setDid(did);
                            break;
                        case "e":
                            String essentialId = IdentifierManager.getInstance().getEmmcid();
                            postEventDataDto.setE(essentialId);
                            break;
                        case "sn":
                            String serialNo = IdentifierManager.getInstance().getSn();
                            postEventDataDto.setSn(serialNo);
                            break;
                        case "vaid":
                            String vaid = IdentifierManager.getInstance().getVaid();
                            postEventDataDto.setVaid(vaid);
                            break;
                        case "oaid":
                            String oaid = IdentifierManager.getInstance().getOaid();
                            postEventDataDto.setOaid(oaid);
                            break;
                        case "aaid":
                            String aaid = IdentifierManager.getInstance().getAaid();
                            postEventDataDto.setAaid(aaid);
                            break;
                        case "gaid":
                            String gaid = IdentifierManager.getInstance().getGaid();
                            postEventDataDto.setGaid(gaid);
                            break;
                        case "guid":
                            String guid = IdentifierManager.getInstance().getGuid();
                            postEventDataDto.setGuid(guid);
                            break;
                        case "asid":
                            String asid = IdentifierManager.getInstance().getAsid();
                            postEventDataDto.setAsid(asid);
                            break;
                    }
                }
            }

            // These six fields are reset after fillCommonParams, so whatever it filled there is
            // not in the serialized block.
            postEventDataDto.setMvn(null);
            postEventDataDto.setMvc(null);
            postEventDataDto.setMid(null);
            postEventDataDto.setTr(null);
            postEventDataDto.setCm(null);
            postEventDataDto.setAdro(null);

            String commonParamsStr = JsonUtil.postEventDataDto2json(postEventDataDto);
            // An empty serialization is the one failure that returns null instead of the original
            // payload.
            if (TextUtils.isEmpty(commonParamsStr)) {
                LogUtil.e(TAG, " js postEvent error");
                return null;
            }
            // Replaces any vcodesdk key already present in the page's data.
            data.put("vcodesdk", new JSONObject(commonParamsStr));
            return data.toString();
        } catch (Exception e) {
            // Any other failure returns the original payload without the merged parameters.
            LogUtil.e(TAG, "add common params exception.", e);
        }

        return postData;
    }

}
