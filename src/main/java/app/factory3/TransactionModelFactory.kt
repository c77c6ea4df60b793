package app.factory3

import io.reactivex.rxjava3.disposables.CompositeDisposable as a_2

class TransactionModelFactory {

    /**
     * Returns a new a_2 on every call; nothing is cached or shared.
     */
    fun create(): a_2 {
        return a_2()
    }
}
