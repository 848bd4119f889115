/*
 * Narrows a stored list of active functions to those whose ids appear in a list returned
 * asynchronously. It writes the narrowed list into its own prepared result object and hands that
 * object, not the incoming response, to the wrapped callback.
 */
package app.devicecontrol;

import widget.callback.ResultCallback;


import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.connect.CallbackResult;

public final class ActiveServiceFilterCallback implements ResultCallback<List<String>> {
    public final List items;
    public final CallbackResult result;
    public final ResultCallback callback;

    public ActiveServiceFilterCallback(ArrayList items, CallbackResult result, ResultCallback callback) {
        this.items = items;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final void onResult(CallbackResult response) {
        CallbackResult result = this.result;
        if (response != null) {
            Object data = response.data;
            if (data != null) {
                // Keep only the functions whose id is in the returned service list
                List serviceIds = (List) data;
                // FunctionMatcher kind 0 casts each item to ActiveFunction and keeps it when the
                // returned list contains its id.
                List filtered = (List) this.items.stream().filter(new FunctionMatcher(0, serviceIds)).collect(Collectors.toList());
                result.data = filtered;
            }
        }

        // The prepared result is forwarded even when the response or its data is null. In that
        // case the caller receives whatever data that result already held.
        this.callback.onResult(result);
    }
}
