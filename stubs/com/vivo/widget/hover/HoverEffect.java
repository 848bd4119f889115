package com.vivo.widget.hover;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.widget.hover.scene.SingleScene;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor ROM's com.vivo.widget.hover.HoverEffect, which highlights views under a
 * mouse or stylus pointer on tablets. It keeps the registered hover targets (view, scene, target
 * size in dp, corner radius in dp) and their positions inside the host; the ROM draws the
 * highlight, which a plain device does not have.
 */
public class HoverEffect {

    /** A registered target: its scene, size and corner radius, and its bounds in the host. */
    public static final class Target {
        public final SingleScene scene;
        public final int widthDp;
        public final int heightDp;
        public final int cornerRadiusDp;
        public final Rect bounds = new Rect();

        Target(SingleScene scene, int widthDp, int heightDp, int cornerRadiusDp) {
            this.scene = scene;
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            this.cornerRadiusDp = cornerRadiusDp;
        }
    }

    private final ViewGroup host;
    private final Map<View, Target> targets = new LinkedHashMap<>();

    public HoverEffect(ViewGroup host) {
        this.host = host;
    }

    /** Registers (or updates) view as a target of widthDp x heightDp with the corner radius. */
    public void addHoverTarget(View view, SingleScene scene, int widthDp, int heightDp, int cornerRadiusDp) {
        Target target = new Target(scene, widthDp, heightDp, cornerRadiusDp);
        targets.put(view, target);
        updatePosition(view, target);
    }

    /** Removes the targets that are view or lie inside it. */
    public void clearTargetsByParent(View view) {
        Iterator<View> it = targets.keySet().iterator();
        while (it.hasNext()) {
            if (isSelfOrDescendant(it.next(), view)) {
                it.remove();
            }
        }
    }

    /** Re-reads the positions of the targets that are view or lie inside it. */
    public void updateTargetsPosition(View view) {
        for (Map.Entry<View, Target> entry : targets.entrySet()) {
            if (isSelfOrDescendant(entry.getKey(), view)) {
                updatePosition(entry.getKey(), entry.getValue());
            }
        }
    }

    public Target getTarget(View view) {
        return targets.get(view);
    }

    private void updatePosition(View view, Target target) {
        target.bounds.set(0, 0, view.getWidth(), view.getHeight());
        if (host != null && view != host && isSelfOrDescendant(view, host)) {
            host.offsetDescendantRectToMyCoords(view, target.bounds);
        }
    }

    private static boolean isSelfOrDescendant(View child, View ancestor) {
        View current = child;
        while (current != null) {
            if (current == ancestor) {
                return true;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return false;
    }
}
