/*
 * Delivers posted objects to annotated methods of registered objects through one RxJava subject.
 * Registration scans the object's class and its superclasses for annotated one-argument methods
 * and subscribes one filtered stream per method. It keeps those subscriptions under the object
 * until unregister disposes them. Posting takes no lock, while register and unregister are
 * synchronized on the bus.
 */
package com.vivo.connect.center.rx;

import com.vivo.connectcenter.common.utils.LogUtils2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * App-wide event bus. An object registers once; each of its methods marked {@link Subscribe}
 * that takes one parameter receives every posted event of that parameter's type (subclasses
 * included), on the thread that posts it, until the object unregisters.
 */
public final class RxBus {
    private static final String TAG = "RxBus";

    /**
     * Marks a method of a registered object as a receiver of the events of its one parameter type.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subscribe {
    }

    /**
     * Serialized so posts from several threads reach subscribers one at a time. A PublishSubject
     * only reaches subscriptions that exist at post time, so nothing is replayed to a later
     * register.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Holds every registered object strongly, keyed by equals and hashCode, until unregister.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final RxBus INSTANCE = new RxBus();
    }

    public void post(Object event) {
        // RxJava 2 subjects reject null items, so a null post is dropped instead.
        if (event == null) {
            return;
        }
        bus.onNext(event);
    }

    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, so no method gets two subscriptions.
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        Class<?> cls = subscriber.getClass();
        Set<String> seen = new HashSet<>();
        while (cls != null && cls != Object.class) {
            for (Method method : cls.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                // Classes are scanned from the concrete class upward, so a non-private method
                // whose name and parameter type were already seen lower down is skipped. For
                // example, a public onEvent(Foo) declared in both a class and its parent
                // subscribes once, and the reflective call still runs the override.
                if (!seen.add(method.getName() + "(" + eventType.getName() + ")")
                        && !Modifier.isPrivate(method.getModifiers())) {
                    continue;
                }
                // Lets private and package-private receivers be invoked.
                method.setAccessible(true);
                // ofType keeps events that are instances of the parameter type, so a receiver
                // taking Object gets every post.
                disposables.add(bus.ofType(eventType).subscribe(event -> deliver(subscriber, method, event)));
            }
            cls = cls.getSuperclass();
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static void deliver(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            LogUtils2.errorWithException(TAG, "deliver " + event + " to " + subscriber, e);
        } catch (InvocationTargetException e) {
            // A failing receiver is logged and stays registered, so later events still reach it.
            LogUtils2.errorWithException(TAG, "deliver " + event + " to " + subscriber, e.getCause());
        }
    }
}
