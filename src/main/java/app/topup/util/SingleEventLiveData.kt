/*
 * Makes LiveData deliver each set value at most once per observer. observe wraps every observer in
 * a PendingObserver kept in a set, and setValue marks every wrapper pending before dispatch. A
 * wrapper forwards a value only while pending, so the value LiveData replays to a newly added or
 * reactivated observer is dropped unless it is still pending.
 */
package app.topup.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val observers = HashSet<PendingObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserver(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    /**
     * If the same observer was added twice, passing the original removes only the first wrapper
     * found.
     */
    @Suppress("UNCHECKED_CAST")
    override fun removeObserver(observer: Observer<in T>) {
        if (observer is PendingObserver<*> && observers.remove(observer as PendingObserver<T>)) {
            super.removeObserver(observer)
            return
        }
        // The caller may pass the original observer instead of its wrapper
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.observer == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    override fun setValue(value: T) {
        observers.forEach { it.markPending() }
        super.setValue(value)
    }

    // Delivers a value only once after it has been marked pending
    private class PendingObserver<T>(val observer: Observer<in T>) : Observer<T> {

        private var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun markPending() {
            pending = true
        }
    }
}
