package di;

import app.restaurant.view.OrderListView;
import app.api.services.FoodRepository;

/**
 * Supplies an OrderListView from FoodModule.provideFoodCartSyncStore. Nothing is cached between
 * calls.
 */
public final class FoodModule_ProvideFoodCartSyncStoreFactory implements ck0.a_2<OrderListView> {
  private final FoodModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodCartSyncStoreFactory(FoodModule module, ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodCartSyncStoreFactory create(FoodModule module,
      ck0.a_2<mi0.a_2> sourceProvider, ck0.a_2<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodCartSyncStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Callers holding a source and a FoodRepository can call this directly. The module's result goes
   * through hi0.b_2.f.
   */
  public static OrderListView provideFoodCartSyncStore(FoodModule instance, mi0.a_2 source,
      FoodRepository extra) {
    return hi0.b_2.f(instance.provideFoodCartSyncStore(source, extra));
  }

  @Override
  public OrderListView get() {
    // Providers are read again on each call, source before extra.
    return provideFoodCartSyncStore(module, sourceProvider.get(), extraProvider.get());
  }
}
