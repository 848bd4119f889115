/*
 * Groups Disposables so they can be disposed together. add stores an item in a lazily created
 * list, remove takes it out, delete removes and disposes it, and dispose closes the container
 * once. Each mutator reads the volatile disposed flag before and again inside synchronized(this),
 * so an item offered after disposal is disposed at once rather than kept.
 */
package app.reactive.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;


public final class CompositeDisposable implements Disposable, DisposableContainer {
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final boolean remove(Disposable item) {
        ObjectHelper.requireNonNull(item, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            LinkedList list = disposables;
            // A null list means nothing was ever added, so there is nothing to remove.
            if (list == null || !list.remove(item)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean delete(Disposable item) {
        if (remove(item)) {
            item.dispose();
            return true;
        }
        return false;
    }

    @Override
    public final boolean add(Disposable item) {
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    LinkedList list = disposables;
                    if (list == null) {
                        list = new LinkedList();
                        disposables = list;
                    }
                    list.add(item);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed; the item is disposed rather than held, and
        // false tells the caller it was not stored.
        item.dispose();
        return false;
    }

    @Override
    public final void dispose() {
        if (disposed) {
            return;
        }
        List list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            list = disposables;
            // Detaching the list under the lock hands it to this thread alone, so items are
            // disposed after the monitor is released.
            disposables = null;
        }
        if (list != null) {
            Iterator it;
            List throwableList = null;
            for (it = list.iterator(); it.hasNext(); ) {
                try {
                    ((Disposable) it.next()).dispose();
                } catch (Throwable exception) {
                    // Fatal errors are rethrown at once; other failures are collected so every
                    // remaining item is still disposed.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(exception);
                    if (throwableList == null) {
                        throwableList = new ArrayList();
                    }
                    throwableList.add(exception);
                }
            }
            if (throwableList != null) {
                // A single failure is rethrown through ExceptionHelper.wrapOrThrow; two or more
                // are combined into one CompositeException.
                if (throwableList.size() == 1) {
                    throw ExceptionHelper.wrapOrThrow((Throwable) throwableList.get(0));
                }
                throw new CompositeException(throwableList);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }
}
