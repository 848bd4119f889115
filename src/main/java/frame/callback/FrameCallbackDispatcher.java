/*
 * Runs as the Choreographer frame callback: on each frame it calls every registered listener once,
 * then reposts itself if any listeners remain and unregisters otherwise.
 */
package frame.callback;

import android.os.SystemClock;
import android.view.Choreographer;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback {
    public FrameCallbackDispatcher() {
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        SystemClock.uptimeMillis();
        ChoreographerCompat compat = ChoreographerCompat.getInstance();
        // The size is re-read on each pass and null entries are skipped.
        for (int i = 0; i < compat.callbacks.size(); i++) {
            ChoreographerCompat.FrameListener localFrameListener = compat.callbacks.get(i);
            if (localFrameListener != null) {
                localFrameListener.onFrame();
            }
        }
        // keep receiving frames while listeners remain
        if (ChoreographerCompat.getInstance().callbacks.size() > 0) {
            ChoreographerCompat.getImpl().postFrame();
            return;
        }
        // With no listeners, no further frames are requested until postFrame is called again.
        ChoreographerCompat.getImpl().removeFrame();
    }
}
