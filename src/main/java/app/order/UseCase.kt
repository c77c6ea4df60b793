package app.order

import app.topup.contract.ScopeProvider

abstract class UseCase<T>(private val threadExecutor: ScopeProvider) {
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    fun dispose(){
        if (!compositeDisposable.f()){
            compositeDisposable.c()
        }
    }
    /**
     * buildUseCaseObservable runs on every call, so parameters are read when execute is called,
     * not earlier.
     */
    fun execute(observer: cj0.b_2<T>){
        val single = buildUseCaseObservable()
            .i(threadExecutor.observeScheduler())
            .d(threadExecutor.subscribeScheduler())
        addDisposable(single.j(observer))

    }
    /**
     * A null handle is skipped and never added to compositeDisposable.
     */
    private fun addDisposable(disposable: io.reactivex.disposables.Disposable?) {
        if (disposable != null) compositeDisposable.b(disposable)
    }



    protected abstract fun buildUseCaseObservable(): io.reactivex.Single<T>

}
