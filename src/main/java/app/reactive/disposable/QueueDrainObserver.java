/*
 * Serializes events from a replaceable upstream to one downstream Observer. onNext, onError and
 * onSubscribe each enqueue a pair, the Disposable slot the event belongs to and its
 * NotificationLite form, and then call drainLoop. The wip counter lets one thread at a time run
 * the drain. Events tagged with a slot other than upstreamSlot are dropped, and a disposable
 * notification swaps the slot. done records termination; once set, the enqueuing methods refuse
 * new events.
 */
package app.reactive.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.NotificationLite;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

public final class QueueDrainObserver<T>
        implements Disposable {
    // Work-in-progress counter of the drain loop.
    public final AtomicInteger wip = new AtomicInteger();
    public final Observer<? super T> downstream;
    public Disposable upstream;
    public volatile boolean done;
    public final SpscLinkedArrayQueue<Object> queue;
    public volatile Disposable upstreamSlot;

    /**
     * upstreamSlot starts as EmptyDisposable.INSTANCE, so the first onSubscribe is tagged with it
     * and is accepted as a switch.
     */
    public QueueDrainObserver(Observer downstream, Disposable upstream) {
        this.downstream = downstream;
        this.upstream = upstream;
        this.queue = new SpscLinkedArrayQueue<>(8);
        this.upstreamSlot = EmptyDisposable.INSTANCE;
    }

    @Override
    public final void dispose() {
        // The done flag makes this run only once; it also makes later onNext and onSubscribe calls
        // return false.
        if (!done) {
            done = true;
            Disposable current = this.upstream;
            this.upstream = null;
            if (current != null) {
                current.dispose();
            }
        }
    }

    public final void drainLoop() {
        // Only the call that moves wip up from 0 drains; any other call just raises the count so
        // the active drainer makes another pass.
        if (this.wip.getAndIncrement() != 0) {
            return;
        }
        int i = 1;
        SpscLinkedArrayQueue<Object> queue = this.queue;
        Observer<? super T> downstream = this.downstream;
        while (true) {
            Object slot = queue.poll();
            if (slot == null) {
                // Subtracts the passes already handled. If drainLoop was entered with wip 1 and
                // two more calls raised it to 3, the first empty poll leaves 2 and the loop
                // continues; the next subtracts 2, reaches 0 and returns.
                int remaining = this.wip.addAndGet(-i);
                i = remaining;
                if (remaining == 0) {
                    return;
                }
            } else {
                // Every producer offers two elements at once, so the second poll is the event for
                // the slot just read.
                Object notification = queue.poll();
                boolean isCurrent = slot == this.upstreamSlot;
                // Only a disposable notification tagged with the current slot takes the else
                // branch; any event tagged with an older slot fails all three isCurrent checks
                // below and is dropped.
                if (!isCurrent || !NotificationLite.isDisposable(notification)) {
                    // Terminal events clear the queue, release upstream and reach downstream at
                    // most once; a late error goes to RxJavaPlugins.onError.
                    if (isCurrent && NotificationLite.isError(notification)) {
                        queue.clear();
                        Disposable current = this.upstream;
                        this.upstream = null;
                        if (current != null) {
                            current.dispose();
                        }
                        Throwable error = NotificationLite.getError(notification);
                        if (!this.done) {
                            this.done = true;
                            downstream.onError(error);
                        } else {
                            RxJavaPlugins.onError(error);
                        }
                    } else if (isCurrent && NotificationLite.isComplete(notification)) {
                        queue.clear();
                        Disposable current = this.upstream;
                        this.upstream = null;
                        if (current != null) {
                            current.dispose();
                        }
                        if (!this.done) {
                            this.done = true;
                            downstream.onComplete();
                        }
                    } else if (isCurrent) {
                        downstream.onNext(NotificationLite.getValue(notification));
                    }
                } else {
                    Disposable next = NotificationLite.getDisposable(notification);
                    // The previous source is disposed before the switch. After termination the new
                    // source is disposed at once instead of being installed.
                    this.upstreamSlot.dispose();
                    if (this.done) {
                        next.dispose();
                    } else {
                        this.upstreamSlot = next;
                    }
                }
            }
        }
    }


    @Override
    public final boolean isDisposed() {
        Disposable current = this.upstream;
        // Once upstream has been released and set to null, the answer falls back to the done flag.
        return current != null ? current.isDisposed() : this.done;
    }

    public final void onError(Throwable e, Disposable d) {
        // After termination an error is not queued but reported to RxJavaPlugins at once.
        if (this.done) {
            RxJavaPlugins.onError(e);
            return;
        }
        this.queue.offer(
                d,
                NotificationLite.error(e)
        );
        drainLoop();
    }
    public final boolean onNext(T value, Disposable d) {
        if (this.done) {
            return false;
        }
        this.queue.offer(d, NotificationLite.next(value));
        drainLoop();
        return true;
    }
    public final boolean onSubscribe(Disposable d) {
        if (this.done) {
            return false;
        }
        // The new Disposable is tagged with the slot current at enqueue time, so drainLoop treats
        // it as a switch only if no other switch came in between.
        this.queue.offer(this.upstreamSlot, NotificationLite.disposable(d));
        drainLoop();
        return true;
    }
}
