package app.order

import app.topup.contract.ScopeProvider

abstract class UseCase<T>(private val threadExecutor: ScopeProvider) {
    private val compositeDisposable: mi0.a_2 = mi0.a_2()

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
    private fun addDisposable(disposable: mi0.b_2?) {
        if (disposable != null) compositeDisposable.b(disposable)
    }



    protected abstract fun buildUseCaseObservable(): ii0.l_2<T>

}
