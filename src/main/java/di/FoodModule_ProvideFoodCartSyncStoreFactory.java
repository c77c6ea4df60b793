/*
 * Wraps FoodModule.provideFoodCartSyncStore as a javax.inject.Provider of OrderListView. Both
 * dependency providers and the module are fixed in final fields when the factory is made, and
 * get() is the only method that reads the providers. Each call fetches a CompositeDisposable and a
 * FoodRepository, then delegates to the static provideFoodCartSyncStore, so both routes share one
 * null check.
 */
package di;

import app.di5.FoodModule;
import javax.inject.Provider;
import app.restaurant.view.OrderListView;
import app.api.services.FoodRepository;

public final class FoodModule_ProvideFoodCartSyncStoreFactory implements Provider<OrderListView> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodCartSyncStoreFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodCartSyncStoreFactory create(FoodModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, Provider<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodCartSyncStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Callers holding a source and a FoodRepository can call this directly. The module's result goes
   * through dagger.internal.Preconditions.f.
   */
  public static OrderListView provideFoodCartSyncStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    // The check is checkNotNullFromProvides, which throws NullPointerException rather than letting
    // a null OrderListView escape.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodCartSyncStore(source, extra));
  }

  @Override
  public OrderListView get() {
    return provideFoodCartSyncStore(module, sourceProvider.get(), extraProvider.get());
  }
}
