package app.ssl.session;

import org.json.JSONObject;

/**
 * Turns the JSON body of a server reply into the data a request hands to its listener.
 */
public interface ResponseParser<T> {
    /**
     * Called after the reply body parsed as a JSON object. The return value goes to notifyData
     * unchanged.
     */
    T parse(JSONObject response);
}
