/*
 * A single Predicate class shared by several streams. The constructor's kind picks the test and
 * operand supplies the value compared against. The operand's type must fit the kind, or the casts
 * throw ClassCastException.
 */
package app.devicecontrol;

import animation.AnimationGroup;
import animation.AnimationManager;
import app.pridera.DelayTrackingManager;
import app.pridera.DelayTrackingMsg;

import com.vivo.connectcenter.common.bean.ActiveFunction;

import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Shared predicate: kind 0 matches active functions by id, kind 1 tracking messages by stage,
 * kind 2 animation groups by manager, any other kind animation groups by parent.
 */
public final class FunctionMatcher implements Predicate {
    public final int kind;
    public final Object operand;

    public FunctionMatcher(int kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    @Override
    public final boolean test(Object item) {
        int kind = this.kind;
        // Starts false, so kind 1 returns false whenever the stages differ.
        boolean matches = false;
        Object operand = this.operand;
        switch (kind) {
        case 0:
            // List.contains compares with equals, so an id equal in value matches even if it is a
            // different object.
            return ((List) operand).contains(((ActiveFunction) item).getId());
        case 1:
            DelayTrackingMsg expected = (DelayTrackingMsg) operand;
            DelayTrackingMsg message = (DelayTrackingMsg) item;
            HashMap msgsByTrackId = DelayTrackingManager.msgsByTrackId;
            // Only the stage fields are compared; other message fields play no part.
            if (message.stage == expected.stage) {
                matches = true;
            }
            break;
        case 2:
            // Compares references, so a group matches only if its manager is the very same object
            // passed in.
            return ((AnimationGroup) item).manager == (AnimationManager) operand;
        default:
            AnimationGroup parent = (AnimationGroup) operand;
            // Also a reference comparison: a group is kept only when its parent is exactly the
            // given group.
            matches = ((AnimationGroup) item).parent == parent;
            break;
        }
        return matches;
    }
}
