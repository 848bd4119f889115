/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.job.Job: a task that JobManager runs once a day
 * within an hour window [startHour, endHour), repeating or not.
 */
package com.vivo.vcodeimpl.job;

import java.util.concurrent.atomic.AtomicInteger;

public final class Job {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public enum CallbackPolicy {
        BuiltInAsyncThread,
        MainThread
    }

    private final int mId;
    private final Runnable mTask;
    private final String mName;
    private final int mPriority;
    private final boolean mRepeat;
    private final boolean mRequiresNetwork;
    private final CallbackPolicy mCallbackPolicy;
    private final int mStartHour;
    private final int mEndHour;

    private Job(Builder builder) {
        mId = NEXT_ID.getAndIncrement();
        mTask = builder.task;
        mName = builder.name;
        mPriority = builder.priority;
        mRepeat = builder.repeat;
        mRequiresNetwork = builder.requiresNetwork;
        mCallbackPolicy = builder.callbackPolicy;
        mStartHour = builder.startHour;
        mEndHour = builder.endHour;
    }

    public int getId() {
        return mId;
    }

    public Runnable getTask() {
        return mTask;
    }

    public String getName() {
        return mName;
    }

    public int getPriority() {
        return mPriority;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    public boolean isRequiresNetwork() {
        return mRequiresNetwork;
    }

    public CallbackPolicy getCallbackPolicy() {
        return mCallbackPolicy;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public static final class Builder {
        private final Runnable task;
        private String name;
        private int priority;
        private boolean repeat;
        private boolean requiresNetwork;
        private CallbackPolicy callbackPolicy = CallbackPolicy.BuiltInAsyncThread;
        private int startHour = 0;
        private int endHour = 24;

        public Builder(Runnable task) {
            this.task = task;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public Builder setRequiresNetwork(boolean requiresNetwork) {
            this.requiresNetwork = requiresNetwork;
            return this;
        }

        public Builder setCallbackPolicy(CallbackPolicy callbackPolicy) {
            this.callbackPolicy = callbackPolicy;
            return this;
        }

        /** The hour window of the day the job runs in; randomize is accepted and not used here. */
        public Builder setDuration(int startHour, int endHour, boolean randomize) {
            this.startHour = startHour;
            this.endHour = endHour;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
