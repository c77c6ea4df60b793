package app.order

/**
 * Subclasses can be passed to UseCase.execute, which accepts a DisposableSingleObserver of the same T.
 */
abstract class BaseObserver<T> : io.reactivex.observers.DisposableSingleObserver<T>()
