/*
 * Packs one bridge message into a JSONObject for the JavaScript side; only the handler name,
 * request data, response callback and message type come from fields, the other keys are given
 * null.
 */
package com.vivo.ic.multiwebview;

import java.util.HashMap;

import org.json.JSONObject;

public final class BridgeMessage {
    public String handlerJsName;
    public String requestData;
    public String responseCallback;
    public String msgType;

    public final JSONObject toJson() {
        HashMap map = new HashMap();
        try {
            map.put("requestcallback", null);
            map.put("responsecallback", responseCallback);
            map.put("handlerjaveName", null);
            map.put("handlerjsName", handlerJsName);
            map.put("requestdata", requestData);
            map.put("responsedata", null);
            map.put("msgtype", msgType);
            return new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, so callers must handle a null result.
        return null;
    }
}
