/*
 * Static entry points that start a coroutine Job from a CoroutineScope. Both methods pass every
 * argument unchanged to CoroutineBuilders and return the Job it gives back.
 */
package app.coroutines;

import app.kotlin.coroutines.Continuation;
import app.kotlin.coroutines.CoroutineContext;
import app.kotlin.unit.Unit;
import function.Function2;

public final class CoroutineLauncherKt {
    /**
     * Also forwards mask and marker untouched, so CoroutineBuilders.launchWithDefaults decides
     * what they select.
     */
    public static Job launchWithDefaults$default(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, Function2 function2, int mask, Object marker) {
        return CoroutineBuilders.launchWithDefaults(coroutineScope, context, coroutineStart, function2, mask, marker);
    }

    public static final Job launch(CoroutineScope coroutineScope, CoroutineContext context, CoroutineStart coroutineStart, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2) {
        Job launch;
        launch = CoroutineBuilders.launch(coroutineScope, context, coroutineStart, function2);
        return launch;
    }
}
