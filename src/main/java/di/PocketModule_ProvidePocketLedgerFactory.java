/*
 * Exposes PocketModule.providePocketLedger as a javax.inject.Provider of OrderActionCallback that
 * needs one dependency. Construction records the module and the CompositeDisposable provider
 * without calling it. Each get() fetches a CompositeDisposable and passes it through the static
 * method, so the injected path and direct callers get the same null check.
 */
package di;

import app.di5.PocketModule;
import app.order.action.OrderActionCallback;

/**
 * Supplies an OrderActionCallback from PocketModule.providePocketLedger. Only an io.reactivex.disposables.CompositeDisposable is
 * needed.
 */
public final class PocketModule_ProvidePocketLedgerFactory implements javax.inject.Provider<OrderActionCallback> {
  private final PocketModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  public PocketModule_ProvidePocketLedgerFactory(PocketModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static PocketModule_ProvidePocketLedgerFactory create(PocketModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider) {
    return new PocketModule_ProvidePocketLedgerFactory(module, sourceProvider);
  }

  /**
   * Direct call for callers that already hold an io.reactivex.disposables.CompositeDisposable.
   */
  public static OrderActionCallback providePocketLedger(PocketModule instance,
      io.reactivex.disposables.CompositeDisposable source) {
    // checkNotNullFromProvides throws NullPointerException if providePocketLedger returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePocketLedger(source));
  }

  @Override
  public OrderActionCallback get() {
    // A new module call happens on every get(), as nothing is cached here.
    return providePocketLedger(module, sourceProvider.get());
  }
}
