/*
 * Turns a view's clicks into an Observable of Unit by delegating to ViewClicksKt.clicks.
 */
package app.view2;

import android.view.View;

import app.kotlin.unit.Unit;

import app.ride4.Observable;

public final class ViewStreams {
    public static final Observable<Unit> clicks(View view) {
        return ViewClicksKt.clicks(view);
    }
}
