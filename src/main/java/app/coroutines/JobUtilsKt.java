/*
 * Static Job and CoroutineContext helpers. Each is a one-line pass-through to the method of the
 * same name in JobUtilsImpl, so the real work of cancelling, converting a Job or checking activity
 * lives there.
 */
package app.coroutines;

import app.kotlin.coroutines.CoroutineContext;

import java.util.concurrent.CancellationException;

public final class JobUtilsKt {
    /**
     * The two $default variants also pass mask and marker through untouched, and JobUtilsImpl
     * decides what they select.
     */
    public static Deferred asJobWithDefaults$default(Job job, int mask, Object marker) {
        return JobUtilsImpl.asJobWithDefaults(job, mask, marker);
    }

    public static final Deferred asJob(Job job) {
        return JobUtilsImpl.asJob(job);
    }

    public static final void cancelContext(CoroutineContext context, CancellationException cancellationException) {
        JobUtilsImpl.cancelContext(context, cancellationException);
    }

    public static void cancelContextWithDefaults$default(CoroutineContext context, CancellationException cancellationException, int mask, Object marker) {
        JobUtilsImpl.cancelContextWithDefaults(context, cancellationException, mask, marker);
    }

    public static final void cancelJob(Job job) {
        JobUtilsImpl.cancelJob(job);
    }

    public static final void checkActive(CoroutineContext context) {
        JobUtilsImpl.checkActive(context);
    }
}
