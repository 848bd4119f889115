/*
 * Runs on the SDK handler thread and delivers a result to the callback registered under its
 * request id, if there is one.
 */
package cybedor;

import android.os.Bundle;

public final class ResultTask implements Runnable {

    public final int requestId;

    public ResultTask(final int requestId, final Bundle result) {
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        final int requestId = this.requestId;
        // The lookup and the callback run under the CallbackQueue class lock. An exception from
        // the callback is swallowed, so the thread keeps running.
        synchronized (CallbackQueue.class) {
            final AppStateManager callback = (AppStateManager) CallbackQueue.callbacks
                    .get(requestId);
            if (callback != null) {
                try {
                    callback.handleCallBack(requestId);
                } catch (final Exception ignored) {

                }
            }
        }
    }
}
