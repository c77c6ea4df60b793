/*
 * Extension that exposes a view's clicks as an Observable emitting Unit.
 */
package app.view2

import android.view.View
import io.reactivex.Observable

inline fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
