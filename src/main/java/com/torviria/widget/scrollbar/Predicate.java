/*
 * Single-method boolean test, used by the helpers for motion events.
 */
package com.torviria.widget.scrollbar;

@FunctionalInterface
public interface Predicate<T> {
    boolean test(T t);
}
