package cybedor;

// 组件持有类
public final class Components {
    /**
     * Only this queue is kept; the other queues are built for their constructor side effects and
     * then dropped.
     */
    public final MainQueue boundedQueue;

    public Components() {
        new vboostcore.ThreadQueue(vboostcore.ThreadQueue.capacity);
        new PriorityQueue(PriorityQueue.capacity7);
        new LargeQueue(LargeQueue.capacity5);
        new DelayQueue(DelayQueue.capacity8);
        new MediumQueue(MediumQueue.capacity4);
        new SmallQueue(SmallQueue.capacity2);
        new CallbackQueue();
        boundedQueue = new MainQueue();
    }
}
