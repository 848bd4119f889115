/*
 * A process-wide holder for a shared path, a Bounds key, a PathParamsKey, two raw maps and two
 * length lists. It only stores these; callers fill and read them.
 */
package lighteffect;

import android.graphics.Path;

import app.motion.Bounds;
import app.motion.PathParamsKey;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShapeCache {
    public Path path = null;
    public final HashMap rectBundles = new HashMap();
    public final HashMap customBundles = new HashMap();

    public static volatile ShapeCache mInstance;

    public Bounds boundsKey;

    public PathParamsKey paramsKey;

    public boolean rectPathCached = false;

    /**
     * Starts null, unlike lengths, which starts as an empty list.
     */
    public ArrayList<Float> pathLengths;

    public ArrayList<Float> lengths = new ArrayList<>();

    public static ShapeCache getInstance() {
        if (mInstance == null) {
            synchronized (ShapeCache.class) {
                if (mInstance == null) {
                    mInstance = new ShapeCache();
                }
            }
        }
        return mInstance;
    }
}
