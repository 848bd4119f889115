package rx.holder;

import hooks.SchedulerHooks;
import io.reactivex.internal.schedulers.a_2;
import io.reactivex.internal.schedulers.c_2;
import io.reactivex.internal.schedulers.d_2;
import io.reactivex.internal.schedulers.g_2;
import io.reactivex.internal.schedulers.h_2;
import reactive.Scheduler;

import java.util.concurrent.Callable;

public final class Schedulers {
    /**
     * Each scheduler is built once at class load by passing its Callable to
     * SchedulerHooks.initScheduler.
     */
    public static final Scheduler singleScheduler = SchedulerHooks.initScheduler(new SingleCallable());
    public static final Scheduler computationScheduler = SchedulerHooks.initScheduler(new ComputationCallable());
    public static final Scheduler newThreadScheduler = SchedulerHooks.initScheduler(new NewThreadCallable());
    /**
     * The IO scheduler is read straight from h_2.b and does not go through initScheduler.
     */
    public static final h_2 ioScheduler = h_2.b;
    public static final Scheduler trampolineScheduler = SchedulerHooks.initScheduler(new TrampolineCallable());


    /**
     * Each holder class is initialized only on first access, so its instance is created when its
     * Callable first runs. The JVM makes that creation happen once, even across threads.
     */
    public static final class TrampolineHolder {
        public static final d_2 instance = new d_2();
    }

    public static final class NewThreadHolder {
        public static final c_2 instance = new c_2();
    }

    public static final class ComputationHolder {
        public static final a_2 instance = new a_2();
    }

    public static final class SingleHolder {
        public static final g_2 instance = new g_2();
    }

    /**
     * Returns the shared holder instance, so every call yields the same object.
     */
    public static final class TrampolineCallable implements Callable {
        @Override
        public Object call() {
            return TrampolineHolder.instance;
        }
    }

    public static final class NewThreadCallable implements Callable {
        @Override
        public Object call() {
            return NewThreadHolder.instance;
        }
    }

    public static final class  SingleCallable implements Callable {
        @Override
        public Object call() {
            return SingleHolder.instance;
        }
    }

    public static final class  ComputationCallable implements Callable {
        @Override
        public Object call() {
            return ComputationHolder.instance;
        }
    }
}
