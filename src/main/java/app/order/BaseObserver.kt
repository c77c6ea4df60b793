package app.order

/**
 * Subclasses can be passed to UseCase.execute, which accepts a cj0.b_2 of the same T.
 */
abstract class BaseObserver<T> : cj0.b_2<T>()
