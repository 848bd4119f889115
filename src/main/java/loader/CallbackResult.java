package loader;

import android.content.Context;

/**
 * Names an asset to read: the asset path and the context whose assets hold it.
 */
public final class CallbackResult {
    public final String assetName;
    public final Context context;

    public CallbackResult(String assetName, Context context) {
        this.assetName = assetName;
        this.context = context;
    }
}
