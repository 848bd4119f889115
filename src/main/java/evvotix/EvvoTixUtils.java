/*
 * Adds an attached surface control, together with a task, to the given SurfaceSyncGroup.
 */
package evvotix;

import android.view.AttachedSurfaceControl;
import android.window.SurfaceSyncGroup;

import app.secondwindow.InvertedVisibilityTask;

public final class EvvoTixUtils {

    public static void addSurfaceControl(SurfaceSyncGroup evvoTixGroup, AttachedSurfaceControl attachedSurfaceControl,
        InvertedVisibilityTask invertedVisibilityTask) {
        // The boolean result of add is dropped, so callers cannot tell whether the surface was
        // added.
        evvoTixGroup.add(attachedSurfaceControl, invertedVisibilityTask);
    }
}
