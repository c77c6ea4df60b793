package di;

import app.order.action.OrderActionCallback;

/**
 * Supplies an OrderActionCallback from PocketModule.providePocketLedger. Only an mi0.a_2 is
 * needed.
 */
public final class PocketModule_ProvidePocketLedgerFactory implements ck0.a_2<OrderActionCallback> {
  private final PocketModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  public PocketModule_ProvidePocketLedgerFactory(PocketModule module, ck0.a_2<mi0.a_2> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static PocketModule_ProvidePocketLedgerFactory create(PocketModule module,
      ck0.a_2<mi0.a_2> sourceProvider) {
    return new PocketModule_ProvidePocketLedgerFactory(module, sourceProvider);
  }

  /**
   * Direct call for callers that already hold an mi0.a_2.
   */
  public static OrderActionCallback providePocketLedger(PocketModule instance,
      mi0.a_2 source) {
    return hi0.b_2.f(instance.providePocketLedger(source));
  }

  @Override
  public OrderActionCallback get() {
    // Reads the provider anew on every call.
    return providePocketLedger(module, sourceProvider.get());
  }
}
