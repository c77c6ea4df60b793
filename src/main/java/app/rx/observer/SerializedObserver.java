/*
 * Makes an Observer safe to call from several threads: the caller that claims the emitting flag
 * delivers straight downstream, while callers arriving meanwhile append their signals to a queue
 * that the emitting caller drains before releasing the flag. The done flag turns away signals
 * after a terminal one, and delayError decides how a concurrent error is queued relative to
 * pending values.
 */
package app.rx.observer;

import disposables.Disposable;

import disposal.DisposeHelper;

import errorhandling.GlobalErrorHandler;

import reactive.Observer;

import reactiveutil.AppendOnlyQueue;
import reactiveutil.Notifications;

/**
 * Wraps an {@link Observer} into a serialized {@code Observer}, which signals {@code onNext},
 * {@code onError} and {@code onComplete} sequentially.
 */
public final class SerializedObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;

    final boolean delayError;

    /**
     * Set in onSubscribe; dispose, isDisposed and the null branch of onNext assume it is already
     * set.
     */
    Disposable upstream;

    boolean emitting;
    /**
     * emitting and queue are guarded by this object's monitor; queue is created lazily and nulled
     * out each time it is taken for draining.
     */
    AppendOnlyQueue<Object> queue;
    /**
     * Volatile so the checks outside the lock can skip work cheaply; each is repeated inside the
     * lock before acting.
     */
    volatile boolean done;

    /**
     * Construct a SerializedObserver by wrapping the given actual {@code Observer}.
     *
     * @param downstream the {@code Observer} to wrap, not null (not verified)
     */
    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    /**
     * Construct a SerializedObserver by wrapping the given actual {@code Observer}.
     *
     * @param downstream the {@code Observer} to wrap, not null (not verified)
     * @param delayError if {@code true} errors are emitted after regular events.
     */
    public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if (DisposeHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed"
                + " in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }
            // Another thread is delivering, so enqueue instead. For example, A is emitting 1 while
            // B calls onNext(2); 2 is queued and A delivers it in drainQueue.
            if (emitting) {
                AppendOnlyQueue<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyQueue<Object>(4);
                    queue = q;
                }
                q.add(Notifications.next(t));
                return;
            }

            emitting = true;
        }

        downstream.onNext(t);

        drainQueue();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            GlobalErrorHandler.onError(e);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // Set before queueing, so later onNext, onError and onComplete calls are turned
                // away while the error still waits.
                done = true;
                if (emitting) {
                    AppendOnlyQueue<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyQueue<Object>(4);
                        queue = q;
                    }
                    Object error = Notifications.error(e);
                    // With delayError the error is appended after already-queued values; otherwise
                    // it is stored through setFirst.
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }
                    return;
                }
                reportError = false;
                emitting = true;
            }
        }
        // A second terminal error cannot go downstream, so it goes to the global handler.
        if (reportError) {
            GlobalErrorHandler.onError(e);
            return;
        }

        downstream.onError(e);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyQueue<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyQueue<Object>(4);
                    queue = q;
                }
                q.add(Notifications.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();

        // no need to drain here because terminal states don't release the lock
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    void drainQueue() {
        for (;;) {
            AppendOnlyQueue<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // When accept returns true the loop exits with emitting still true, so later signals
            // are queued rather than delivered.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
