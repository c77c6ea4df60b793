/*
 * Runs the subclass's doRun at most once per instance, gated by an atomic flag. The first execute
 * call runs it directly on the main looper's thread, or posts it through MainThreadScheduler from
 * any other thread.
 */
package app.async;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import app.disposal.Disposable;
import app.scheduler.MainThreadScheduler;

/**
 * Runs {@link #doRun()} only once, always on the main thread.
 */
public abstract class OnceTask implements Disposable {
    private final AtomicBoolean started = new AtomicBoolean();

    @Override
    public final void execute() {
        // compareAndSet lets only one caller win even when threads race. Later calls fall through
        // silently, and isStarted turns true before doRun has finished.
        if (started.compareAndSet(false, true))
            if (Looper.myLooper() == Looper.getMainLooper()) {
                doRun();
            } else {
                MainThreadScheduler.instance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        doRun();
                    }
                });
            }
    }

    protected abstract void doRun();

    @Override
    public final boolean isStarted() {
        return started.get();
    }

}
