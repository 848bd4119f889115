/*
 * Contract for adding and removing tracked Disposables.
 */
package app.reactive.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable d);
    boolean delete(Disposable d);
    boolean remove(Disposable d);
}
