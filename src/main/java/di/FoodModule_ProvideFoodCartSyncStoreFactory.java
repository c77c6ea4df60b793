package di;

import app.restaurant.view.OrderListView;
import app.api.services.FoodRepository;

/**
 * Supplies an OrderListView from FoodModule.provideFoodCartSyncStore. Nothing is cached between
 * calls.
 */
public final class FoodModule_ProvideFoodCartSyncStoreFactory implements ck0.a_2<OrderListView> {
  private final FoodModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodCartSyncStoreFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodCartSyncStoreFactory create(FoodModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodCartSyncStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Callers holding a source and a FoodRepository can call this directly. The module's result goes
   * through dagger.internal.Preconditions.f.
   */
  public static OrderListView provideFoodCartSyncStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideFoodCartSyncStore(source, extra));
  }

  @Override
  public OrderListView get() {
    // Providers are read again on each call, source before extra.
    return provideFoodCartSyncStore(module, sourceProvider.get(), extraProvider.get());
  }
}
