package app.di5

import io.reactivex.disposables.CompositeDisposable as a_2

class DisposableModule {

    /**
     * Each call returns a fresh a_2, so providers share one only if the caller reuses this result.
     */
    fun provideCompositeDisposable(): a_2 {
        return a_2()
    }
}
