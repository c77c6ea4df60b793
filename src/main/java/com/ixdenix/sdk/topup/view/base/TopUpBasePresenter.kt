/*
 * Gives presenters a lifecycle-aware base. Once addObserver registers the presenter with a
 * LifecycleOwner, the annotated callbacks set a started flag on ON_START and reset it on ON_STOP.
 * On ON_DESTROY they unregister the presenter and clear every subscription collected in
 * disposables.
 */
package com.ixdenix.sdk.topup.view.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import base.ui.StatefulOwner
import io.reactivex.disposables.CompositeDisposable

abstract class TopUpBasePresenter : StatefulOwner {
    protected var disposables = CompositeDisposable()
        private set

    private var started: Boolean = false

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroyLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        // clear disposes the held subscriptions but leaves the container usable, so later
        // additions still work.
        disposables.clear()
    }

    override fun addObserver(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    protected val isStarted: Boolean get() {
        return started
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onLifeCycleStarted() {
        started = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStopLifeCycle() {
        started = false
    }
}
