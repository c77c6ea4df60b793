package app.di5

import io.reactivex.disposables.CompositeDisposable

class DisposableModule {

    /**
     * Each call returns a fresh CompositeDisposable, so providers share one only if the caller reuses this result.
     */
    fun provideCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }
}
