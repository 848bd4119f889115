package app.animation2;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that queues removals, moves, changes and additions as they are reported, then
 * plays them together in runPendingAnimations(). Moves are refused unless movesAllowed is true, and runPendingAnimations() sets it back
 * to false after every run.
 */
public final class DeviceItemAnimator extends SimpleItemAnimator {
    /**
     * Work queued since the last runPendingAnimations() call; runPendingAnimations() drains these four lists.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches that runPendingAnimations() has taken out of the pending lists. A batch leaves its list once its
     * runnable has started every animation in it.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<ArrayList<RecyclerView.ViewHolder>>();
    public ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<ArrayList<MoveInfo>>();
    public ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<ArrayList<ChangeInfo>>();

    /**
     * Holders whose view animation is running. Each listener removes its holder when the animation
     * ends.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<RecyclerView.ViewHolder>();
    public ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<RecyclerView.ViewHolder>();
    public ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<RecyclerView.ViewHolder>();
    public ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<RecyclerView.ViewHolder>();

    public static final PathInterpolator STANDARD_INTERPOLATOR = new PathInterpolator(0.21f, 0.14f, 0.39f, 1);
    public static final PathInterpolator EASE_INTERPOLATOR = new PathInterpolator(0.25f, 0.10f, 0.25f, 1);

    /**
     * animateMove() refuses every move while this is false, and runPendingAnimations() sets it to false at the end of each run,
     * so it must be set to true again before each pass that should animate moves.
     */
    public boolean movesAllowed = false;

    public static final class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        @Override
        public String toString() {
            return "MoveInfo{" +
                    "holder=" + holder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }
    }
    public static final class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        @Override
        public String toString() {
            return "ChangeInfo{" +
                    "oldHolder=" + oldHolder +
                    ", newHolder=" + newHolder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }
    }

    @Override
    public void runPendingAnimations() {
        LogUtils2.info("a", "[runPendingAnimations]");
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        LogUtils2.info("a", "removals = " + removalsPending + ", moves = " + movesPending + ", changes = " + changesPending + ", additions = " + additionsPending);
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // nothing to animate
            return;
        }
        // Removals start first and at once. The delays for changes and additions below are
        // measured from this moment.
        if (removalsPending) {
            for (RecyclerView.ViewHolder holder : pendingRemovals) {
                animateRemoveImpl(holder);
            }
            pendingRemovals.clear();
        }
        // The batch is copied and registered in movesList before it runs, so isRunning() still reports
        // activity and endAnimation() and endAnimations() can find it. The runnable removes it when done. It runs at
        // once, so moves play alongside removals.
        if (movesPending) {
            final ArrayList<MoveInfo> moves = new ArrayList<>();
            moves.addAll(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    for (MoveInfo moveInfo : moves) {
                        animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
                    }
                    moves.clear();
                    movesList.remove(moves);
                }
            };
            mover.run();
        }
        if (changesPending) {
            final ArrayList<ChangeInfo> changes = new ArrayList<>();
            changes.addAll(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = new Runnable() {
                @Override
                public void run() {
                    for (ChangeInfo change : changes) {
                        animateChangeImpl(change);
                    }
                    changes.clear();
                    changesList.remove(changes);
                }
            };
            // While removals run, changes wait 200 ms, the removal duration set in
            // animateRemoveImpl. changes cannot be empty here, because changesPending was true.
            if (removalsPending) {
                View view = changes.get(0).oldHolder.itemView;
                ViewCompat.postOnAnimationDelayed(view, changer, 200L);
            } else {
                changer.run();
            }
        }

        if (additionsPending) {
            final ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>();
            additions.addAll(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                public void run() {
                    for (RecyclerView.ViewHolder holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    additionsList.remove(additions);
                }
            };
            // Additions wait for both earlier phases: 200 ms if removals are pending, plus the change duration if
            // changes are pending. For example, with only removals pending the delay is 200 ms.
            // With neither pending they start at once.
            if (removalsPending || changesPending) {
                long removeDuration = removalsPending ? 200L : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                long totalDelay = removeDuration + changeDuration;
                View view = additions.get(0).itemView;
                ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
            } else {
                adder.run();
            }
        }
        // A later pass must set this to true again before moves can animate; see animateMove().
        movesAllowed = false;
    }

    /**
     * Queues an addition. The view starts invisible at 90% scale, and animateAddImpl brings it to
     * full size and opacity. endAnimation() runs first so a holder that is already queued or animating is
     * settled before it is reset.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        LogUtils2.info("a", "[animateAdd] holder = " + holder);
        LogUtils2.info("a", "[resetAnimation]");
        endAnimation(holder);
        holder.itemView.setAlpha(0.f);
        holder.itemView.setScaleX(0.9f);
        holder.itemView.setScaleY(0.9f);
        pendingAdditions.add(holder);
        return true;
    }

    /**
     * With two distinct holders, any vertical change becomes a move of newHolder, and oldHolder
     * goes to dispatchAnimationFinished(). Otherwise the change is a crossfade in place: the old view keeps its current
     * translation and alpha, and the new view is hidden and offset to match it.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        LogUtils2.info("a", "[animateChange] fromY = " + fromY + ", toY = " + toY);
        if (oldHolder == newHolder) {
            // Don't know how to run change animations when the same view holder is re-used.
            // run a move animation to handle position changes.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }

        // This path goes through animateMove(), so it is refused unless movesAllowed is true.
        if (Math.abs(toY - fromY) > 0) {
            dispatchAnimationFinished(oldHolder);
            return animateMove(newHolder, fromX, fromY, toX, toY);
        } else {
            int deltaY = 0;
            float prevTransY = oldHolder.itemView.getTranslationY();
            float prevAlpha = oldHolder.itemView.getAlpha();
            // Here toY equals fromY, so deltaY is minus the old translation. For example, an old
            // translation of 12 gives deltaY -12, and the new view starts at translationY 12, over
            // the old one.
            deltaY = (int) (toY - fromY - prevTransY);
            LogUtils2.info("a", "[resetAnimation]");
            // endAnimation() cancels the animation and may reset the view, so translation and alpha are read
            // before it and restored after it.
            endAnimation(oldHolder);
            oldHolder.itemView.setTranslationY(prevTransY);
            oldHolder.itemView.setAlpha(prevAlpha);
            LogUtils2.error("a", "[animateChange] deltaY = " + deltaY + " , prevTransY = " + prevTransY + ", deltaY = " + deltaY);
            if (newHolder != null) {
                // carry over translation values
                LogUtils2.info("a", "[resetAnimation]");
                endAnimation(newHolder);
                newHolder.itemView.setTranslationY(-deltaY);
                newHolder.itemView.setAlpha(0.f);
            }
            ChangeInfo changeInfo = new ChangeInfo();
            changeInfo.oldHolder = oldHolder;
            changeInfo.newHolder = newHolder;
            changeInfo.fromX = fromX;
            changeInfo.fromY = fromY;
            changeInfo.toX = toX;
            changeInfo.toY = fromY;
            pendingChanges.add(changeInfo);
            return true;
        }
    }

    /**
     * Queues a vertical move to toY. It calls dispatchAnimationFinished() and returns false when moves are not allowed or
     * the distance is zero. Otherwise the view is shifted back by the distance so it looks unmoved
     * until animateMoveImpl animates translationY to 0. X values are stored but never animated.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        LogUtils2.info("a", "[animateMove] fromY = " + fromY + ", toY = " + toY);
        if (!movesAllowed) {
            LogUtils2.error("a", "should not move! finish. ");
            dispatchAnimationFinished(holder);
            return false;
        } else {
            final View view = holder.itemView;
            // A running translation is included so an interrupted move continues from where the
            // view is drawn. For example, fromY 100 with translation 20 and toY 200 gives fromY
            // 120 and deltaY 80, and the view is set to translationY -80.
            fromY += (int) view.getTranslationY();
            final int deltaY = toY - fromY;
            boolean needDispatchef = false;

            if (deltaY == 0) {
                needDispatchef = true;
            } else {
                view.setTranslationY(-deltaY);
            }

            if (needDispatchef) {
                dispatchAnimationFinished(holder);
                return false;
            } else {
                MoveInfo info = new MoveInfo();
                info.holder = holder;
                info.fromX = fromX;
                info.fromY = fromY;
                info.toX = toX;
                info.toY = toY;
                LogUtils2.error("a", "moveInfo = " + info);
                pendingMoves.add(info);
                return true;
            }
        }
    }

    /**
     * Only queues the removal; animateRemoveImpl fades and shrinks the view when runPendingAnimations() runs.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        LogUtils2.info("a", "[animateRemove] holder = " + holder);
        LogUtils2.info("a", "[resetAnimation]");
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * True while anything is queued, batched or animating. Once it turns false,
     * dispatchFinishedWhenDone calls dispatchAnimationsFinished().
     */
    @Override
    public boolean isRunning() {
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesList.isEmpty()
                || !additionsList.isEmpty() || !changesList.isEmpty();
    }

    /**
     * Ends everything at once: queued work first, then started batches, then running animations
     * are cancelled. Queued or batched moves are reset to zero translation and additions to alpha
     * 1 before dispatchAnimationFinished() is called.
     */
    @Override
    public void endAnimations() {
        int count = pendingMoves.size();
        // Iterates backwards so remove(i) does not shift indices that are still to be visited.
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0f);
            view.setTranslationX(0f);
            dispatchAnimationFinished(item.holder);
            pendingMoves.remove(i);
        }
        count = pendingRemovals.size();
        for (int i = count - 1; i >= 0; i--) {
            dispatchAnimationFinished(pendingRemovals.get(i));
            pendingRemovals.remove(i);
        }
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            View view = item.itemView;
            view.setAlpha(1f);
            dispatchAnimationFinished(item);
            pendingAdditions.remove(i);
        }
        count = pendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            ChangeInfo changeInfo = pendingChanges.get(i);
            if (changeInfo.oldHolder != null) {
                endChangeAnimationForHolder(changeInfo, changeInfo.oldHolder);
            }
            if (changeInfo.newHolder != null) {
                endChangeAnimationForHolder(changeInfo, changeInfo.newHolder);
            }
        }
        pendingChanges.clear();
        // With no batches and no running animations left, the rest of the method, including dispatchAnimationsFinished(),
        // is skipped.
        if (!isRunning()) return;

        int listCount = movesList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            count = moves.size();
            for (int j = count - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                final RecyclerView.ViewHolder item = moveInfo.holder;
                View view = item.itemView;
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                dispatchAnimationFinished(item);
                moves.remove(j);
                if (moves.isEmpty())
                    movesList.remove(moves);
            }
        }
        listCount = additionsList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
            count = additions.size();
            for (int j = count - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                View view = item.itemView;
                view.setAlpha(1f);
                dispatchAnimationFinished(item);
                additions.remove(j);
                if (additions.isEmpty())
                    additionsList.remove(additions);
            }
        }
        listCount = changesList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            count = changes.size();
            for (int j = count - 1; j >= 0; j--) {
                ChangeInfo changeInfo = changes.get(j);
                if (changeInfo.oldHolder != null) {
                    endChangeAnimationForHolder(changeInfo, changeInfo.oldHolder);
                }
                if (changeInfo.newHolder != null) {
                    endChangeAnimationForHolder(changeInfo, changeInfo.newHolder);
                }
                if (changes.isEmpty())
                    changesList.remove(changes);
            }
        }

        // Cancelling fires each listener's onAnimationEnd, which removes its holder from these
        // same lists.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    /**
     * Stops the holder's view animation and removes the holder from every queue and batch,
     * resetting its translation or alpha and calling dispatchAnimationFinished() for each entry found. The final check
     * reports completion once nothing else is left.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        LogUtils2.info("a", "[endAnimation]");
        final View view = holder.itemView;
        // This cancel runs first so a running listener's end handling normally takes the holder
        // out of the animation lists before the checks below.
        view.animate().cancel();
        int size = pendingMoves.size() - 1;
        for (int i = size; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == holder) {
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                dispatchAnimationFinished(holder);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(holder, pendingChanges);
        if (pendingRemovals.remove(holder)) {
            view.setAlpha(1f);
            dispatchAnimationFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            view.setAlpha(1f);
            dispatchAnimationFinished(holder);
        }

        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            endChangeAnimation(holder, changes);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == holder) {
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    dispatchAnimationFinished(holder);
                    moves.remove(j);
                    // Removing index i here is safe because i counts down.
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    break;
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(holder)) {
                view.setAlpha(1f);
                dispatchAnimationFinished(holder);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }

        // animations should be ended by the cancel above.
        if (removeAnimations.remove(holder)) {
            LogUtils2.info("a", "after animation is cancelled, item should not be in mRemoveAnimations list");
        }
        if (addAnimations.remove(holder)) {
            LogUtils2.info("a", "after animation is cancelled, item should not be in mAddAnimations list");
        }
        if (changeAnimations.remove(holder)) {
            LogUtils2.info("a", "after animation is cancelled, item should not be in mChangeAnimations list");
        }
        if (moveAnimations.remove(holder)) {
            LogUtils2.info("a", "after animation is cancelled, item should not be in mMoveAnimations list");
        }
        dispatchFinishedWhenDone();
    }

    public void cancelAll(ArrayList<RecyclerView.ViewHolder> viewHolders) {
        // Iterates backwards because a cancelled animation's listener removes its holder from this
        // same list.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder,List<Object> payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * Detaches item from every change in the list, and drops entries left with neither holder.
     */
    public void endChangeAnimation(RecyclerView.ViewHolder item, ArrayList<ChangeInfo> infoList) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (endChangeAnimationForHolder(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * newHolder is checked before oldHolder. If item is neither holder, this returns false and
     * leaves the view alone. Otherwise the view gets alpha 1 and zero translation before dispatchAnimationFinished().
     */
    public boolean endChangeAnimationForHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        item.itemView.setAlpha(1f);
        item.itemView.setTranslationX(0f);
        item.itemView.setTranslationY(0f);
        dispatchAnimationFinished(item);
        return true;
    }

    void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        LogUtils2.info("a", "[animateRemoveImpl]");
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        removeAnimations.add(holder);
        animation.setInterpolator(STANDARD_INTERPOLATOR);
        animation.scaleYBy(1f);
        animation.scaleY(0.90f);
        animation.scaleXBy(1f);
        animation.scaleX(0.90f);
        // This 200 ms must match the removal delay hard-coded in runPendingAnimations().
        animation.alpha(0).setDuration(200).
                setListener(new RemoveAnimatorListener(view, animation, holder, this)).start();
    }

    void animateAddImpl(final RecyclerView.ViewHolder holder) {
        LogUtils2.info("a", "[animateAddImpl]");
        final View view = holder.itemView;
        LogUtils2.info("a", "scaleX = " + view.getScaleX() + ", scaleY = " + view.getScaleY());
        final ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.setInterpolator(EASE_INTERPOLATOR);
        animation.scaleX(1);
        animation.scaleY(1);
        animation.setInterpolator(new PathInterpolator(0.33f, 0.00f, 0.67f, 1));
        animation.alphaBy(0);
        animation.alpha(1);
        animation.setDuration(300).
                setListener(new AddAnimatorListener(view, animation, holder, this)).start();
    }

    void animateMoveImpl(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        LogUtils2.info("a", "[animateMoveImpl] fromY = " + fromY + ", toY = " + toY);
        final View view = holder.itemView;
        final int deltaY = toY - fromY;

        final ViewPropertyAnimator animation = view.animate();
        animation.setInterpolator(new PathInterpolator(0.20f, 0.15f, 0.16f, 1));
        if (deltaY != 0) {
            animation.translationY(0);
        }
        moveAnimations.add(holder);
        animation.setDuration(300).setListener(new MoveAnimatorListener(this, holder, deltaY, view, animation)).start();

    }

    void animateChangeImpl(ChangeInfo changeInfo) {
        LogUtils2.info("a", "[animateChangeImpl]");
        final RecyclerView.ViewHolder holder = changeInfo.oldHolder;
        final View oldView = holder == null ? null : holder.itemView;
        final RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        if (oldView != null) {
            // Both change animations have duration 0, so the crossfade is an immediate swap that
            // still passes through the listeners.
            final ViewPropertyAnimator oldViewAnim = oldView.animate().setDuration(0);

            changeAnimations.add(changeInfo.oldHolder);
            oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.alpha(0).setListener(new OldChangeAnimationListener(this, oldView, oldViewAnim, changeInfo)).start();
        }
        if (newView != null) {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(changeInfo.newHolder);
            newViewAnimation.translationY(0).setDuration(0).alpha(1).
                         setListener(new NewChangeAnimationListener(this, newView, newViewAnimation, changeInfo)).start();
        }
    }
}
