/*
 * Base for single-result RxJava use cases. The subclass builds the Single, and execute subscribes
 * on io, delivers on main and keeps the subscription in a private composite.
 */
package app.order

import app.topup.contract.ScopeProvider

abstract class UseCase<T>(private val threadExecutor: ScopeProvider) {
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Once disposed, the composite disposes anything added later, so a call to execute after
     * dispose is cancelled at once.
     */
    fun dispose(){
        if (!compositeDisposable.isDisposed){
            compositeDisposable.dispose()
        }
    }
    fun execute(observer: io.reactivex.observers.DisposableSingleObserver<T>){
        val single = buildUseCaseObservable()
            .observeOn(threadExecutor.mainScheduler())
            .subscribeOn(threadExecutor.ioScheduler())
        addDisposable(single.subscribeWith(observer))

    }
    private fun addDisposable(disposable: io.reactivex.disposables.Disposable?) {
        if (disposable != null) compositeDisposable.add(disposable)
    }



    protected abstract fun buildUseCaseObservable(): io.reactivex.Single<T>

}
