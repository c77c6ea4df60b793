package di;

import app.order.action.OrderActionCallback;

/**
 * Supplies an OrderActionCallback from PocketModule.providePocketLedger. Only an io.reactivex.disposables.CompositeDisposable is
 * needed.
 */
public final class PocketModule_ProvidePocketLedgerFactory implements ck0.a_2<OrderActionCallback> {
  private final PocketModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  public PocketModule_ProvidePocketLedgerFactory(PocketModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static PocketModule_ProvidePocketLedgerFactory create(PocketModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider) {
    return new PocketModule_ProvidePocketLedgerFactory(module, sourceProvider);
  }

  /**
   * Direct call for callers that already hold an io.reactivex.disposables.CompositeDisposable.
   */
  public static OrderActionCallback providePocketLedger(PocketModule instance,
      io.reactivex.disposables.CompositeDisposable source) {
    return dagger.internal.Preconditions.f(instance.providePocketLedger(source));
  }

  @Override
  public OrderActionCallback get() {
    // Reads the provider anew on every call.
    return providePocketLedger(module, sourceProvider.get());
  }
}
