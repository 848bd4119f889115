/*
 * Builds every queue once, in a fixed order, when ComponentsHolder's static field is first set;
 * only the main queue is kept in a field.
 */
package cybedor;

// 组件持有类
public final class Components {
    public final MainQueue boundedQueue;

    public Components() {
        new vboostcore.ThreadQueue(vboostcore.ThreadQueue.capacity);
        new PriorityQueue(PriorityQueue.capacity);
        new LargeQueue(LargeQueue.capacity);
        new DelayQueue(DelayQueue.capacity);
        new MediumQueue(MediumQueue.capacity);
        new SmallQueue(SmallQueue.capacity);
        new CallbackQueue();
        boundedQueue = new MainQueue();
    }
}
