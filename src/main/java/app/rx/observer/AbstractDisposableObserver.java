package app.rx.observer;

import disposables.Disposable;

import disposal.DisposeHelper;

import reactive.Observer;

import reactiveutil.UpstreamHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link Observer} that manages an upstream {@link Disposable}.
 */
public abstract class AbstractDisposableObserver<T> implements Observer<T>, Disposable {
    /**
     * Holds the upstream Disposable; once disposed it holds DisposeHelper.DISPOSED.
     */
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override public final void onSubscribe(Disposable disposable) {
        // onStart runs only when setOnce accepts this disposable, never for a rejected second one.
        if (UpstreamHelper.setOnce(upstream, disposable, getClass())) {
            onStart();
        }
    }

    // called once the upstream has been set
    protected void onStart() {
    }

    @Override public final void dispose() {
        DisposeHelper.dispose(upstream);
    }

    @Override public final boolean isDisposed() {
        // A not-yet-subscribed observer (null upstream) does not count as disposed.
        return upstream.get() == DisposeHelper.DISPOSED;
    }
}
