/*
 * Callback handed a single CallbackResult object each time it fires.
 */
package widget.callback;

import app.connect.CallbackResult;

public interface ResultCallback<T> {

    void onResult(CallbackResult result);

}
