/*
 * Builds the shared RxJava schedulers once, when this class is first loaded. The single,
 * computation and new-thread schedulers come from RxJavaPlugins init hooks; each hook is fed a
 * Callable that returns a scheduler from a nested holder class. The IO and trampoline schedulers
 * are taken without the hooks. Because each holder is a separate class, the JVM creates its
 * scheduler only when that holder is first touched, which here is when the hook calls the
 * Callable.
 */
package rx.holder;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class Schedulers {
    /**
     * Each scheduler is built once at class load by passing its Callable to the RxJavaPlugins
     * init hook for its kind.
     */
    public static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());
    /**
     * A handler meant to replace one of these schedulers must be registered with RxJavaPlugins
     * before this class loads, since the fields are final and set only once.
     */
    public static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());
    public static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());
    /**
     * The IO scheduler is built directly and does not go through the init hooks.
     */
    public static final IoScheduler ioScheduler = new IoScheduler();
    /**
     * Read straight from TrampolineScheduler.instance(), so no init hook is applied to it.
     */
    public static final Scheduler trampolineScheduler = TrampolineScheduler.instance();


    public static final class TrampolineHolder {
        public static final TrampolineScheduler instance = TrampolineScheduler.instance();
    }

    public static final class NewThreadHolder {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler instance = new SingleScheduler();
    }

    public static final class TrampolineCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return TrampolineHolder.instance;
        }
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return NewThreadHolder.instance;
        }
    }

    public static final class  SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SingleHolder.instance;
        }
    }

    public static final class  ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return ComputationHolder.instance;
        }
    }
}
