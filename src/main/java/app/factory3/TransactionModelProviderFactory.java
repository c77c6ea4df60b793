/*
 * Adapts TransactionModelFactory to a javax.inject.Provider: each get calls the module's create
 * and hands its CompositeDisposable back, failing at once if create returned null.
 */
package app.factory3;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Provides the presenters' CompositeDisposable from TransactionModelFactory, a new one on each get.
 */
public final class TransactionModelProviderFactory implements javax.inject.Provider<CompositeDisposable> {
  private final TransactionModelFactory module;

  public TransactionModelProviderFactory(TransactionModelFactory module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // checkNotNullFromProvides throws a NullPointerException when create returns null, so get
    // never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.create());
  }

  public static TransactionModelProviderFactory create(TransactionModelFactory module) {
    return new TransactionModelProviderFactory(module);
  }
}
