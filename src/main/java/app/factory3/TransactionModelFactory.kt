package app.factory3

import io.reactivex.rxjava3.disposables.CompositeDisposable

class TransactionModelFactory {

    /**
     * Returns a new CompositeDisposable on every call; nothing is cached or shared.
     */
    fun create(): CompositeDisposable {
        return CompositeDisposable()
    }
}
