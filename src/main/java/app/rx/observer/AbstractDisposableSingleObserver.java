/*
 * Base SingleObserver that keeps its upstream Disposable in an AtomicReference, so it can be
 * disposed through the Disposable interface from any thread. Subclasses get an onStart hook after
 * a successful subscription.
 */
package app.rx.observer;

import disposables.Disposable;

import disposal.DisposeHelper;

import reactive.SingleObserver;

import reactiveutil.UpstreamHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An abstract {@link SingleObserver} that manages an upstream {@link Disposable}.
 */
public abstract class AbstractDisposableSingleObserver<T> implements SingleObserver<T>, Disposable {
    final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

    @Override public final void onSubscribe(Disposable disposable) {
        // onStart runs only when setOnce reports that this disposable was accepted.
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
        // True only when the reference holds the DISPOSED marker, not merely when it is empty.
        return upstream.get() == DisposeHelper.DISPOSED;
    }
}
