package observable

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * ValueObservable
 *
 * Converts computed values or values held by producer
 * into [Observable] stream
 * 1. New Subscribers will receive latest values
 * 2. Subsequent values with [subscribeSource]
 *
 * @param T Type of value
 *
 */
abstract class ValueObservable<T : Any>: Observable<T>() {
    /**
     * Subscribes observers
     */
    protected abstract fun subscribeSource(observer: Observer<in T>)

    /**
     * Computes current value
     */
    protected abstract fun computeValue(): T

    /**
     * The source is subscribed before the current value is computed, so a change in between still
     * reaches the observer, possibly twice.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        subscribeSource(observer)
        observer.onNext(computeValue())
    }

    /**
     * This view skips the initial value and delivers only later updates from the source.
     */
    fun asObservable(): Observable<T> = ValueObserverWrapper()

    private inner class ValueObserverWrapper: Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) =
            this@ValueObservable.subscribeSource(observer)
    }
}
