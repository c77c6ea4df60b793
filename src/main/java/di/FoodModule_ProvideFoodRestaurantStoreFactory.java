package di;

import app.contracts.RideActionPresenter;
import app.api.services.FoodRepository;

/**
 * Supplies a RideActionPresenter from FoodModule.provideFoodRestaurantStore.
 */
public final class FoodModule_ProvideFoodRestaurantStoreFactory implements ck0.a_2<RideActionPresenter> {
  private final FoodModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  /**
   * Providers are stored as given. A null one only surfaces when get() calls it.
   */
  public FoodModule_ProvideFoodRestaurantStoreFactory(FoodModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodRestaurantStoreFactory create(FoodModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodRestaurantStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Static path for callers that already have a source and a FoodRepository.
   */
  public static RideActionPresenter provideFoodRestaurantStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideFoodRestaurantStore(source, extra));
  }

  @Override
  public RideActionPresenter get() {
    // Source is read before extra on each call.
    return provideFoodRestaurantStore(module, sourceProvider.get(), extraProvider.get());
  }
}
