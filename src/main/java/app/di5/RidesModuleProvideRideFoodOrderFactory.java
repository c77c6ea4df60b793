/*
 * Connects RidesModule.provideRideFoodOrder to a javax.inject.Provider of VellaNorView: the
 * constructor stores the module and three providers, and get() resolves all three and delegates to
 * the static provideRideFoodOrder.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.api.services.RidesApi;
import app.vellanor.VellaNorView;

/**
 * Yields a VellaNorView from RidesModule.provideRideFoodOrder, which needs three values: an
 * io.reactivex.disposables.CompositeDisposable, a RidesApi and a FoodRepository.
 */
public final class RidesModuleProvideRideFoodOrderFactory implements Provider<VellaNorView> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<RidesApi> keyProvider;

  /**
   * Supplies the FoodRepository, the third argument; keyProvider supplies the RidesApi and
   * mainProvider the disposable.
   */
  private final Provider<FoodRepository> extraProvider;

  public RidesModuleProvideRideFoodOrderFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2, Provider<FoodRepository> provider3) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.extraProvider = provider3;
  }

  public static RidesModuleProvideRideFoodOrderFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2,
      Provider<FoodRepository> provider3) {
    return new RidesModuleProvideRideFoodOrderFactory(ridesModule, provider, provider2, provider3);
  }

  public static VellaNorView provideRideFoodOrder(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi, FoodRepository foodRepository) {
    // checkNotNullFromProvides returns the module's view unchanged or throws a
    // NullPointerException when it is null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideFoodOrder(mainDisposable, ridesApi, foodRepository));
  }

  @Override
  public VellaNorView get() {
    // All three providers are asked again on every call; this class stores no result between
    // calls.
    return provideRideFoodOrder(this.module, this.mainProvider.get(), this.keyProvider.get(), this.extraProvider.get());
  }
}
