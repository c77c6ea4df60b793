package app.di5;

import app.api.services.FoodRepository;
import app.api.services.RidesApi;
import app.vellanor.VellaNorView;

/**
 * Yields a VellaNorView from RidesModule.provideRideFoodOrder, which needs three values: an
 * io.reactivex.disposables.CompositeDisposable, a RidesApi and a FoodRepository.
 */
public final class RidesModuleProvideRideFoodOrderFactory implements ck0.a_2<VellaNorView> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  public RidesModuleProvideRideFoodOrderFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2, ck0.a_2<FoodRepository> provider3) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.extraProvider = provider3;
  }

  public static RidesModuleProvideRideFoodOrderFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2,
      ck0.a_2<FoodRepository> provider3) {
    return new RidesModuleProvideRideFoodOrderFactory(ridesModule, provider, provider2, provider3);
  }

  public static VellaNorView provideRideFoodOrder(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi, FoodRepository foodRepository) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideFoodOrder(mainDisposable, ridesApi, foodRepository));
  }

  @Override
  public VellaNorView get() {
    // Providers go out in the order main, key, extra to match the module method's parameters. The
    // three types are distinct, so a swap fails to compile.
    return provideRideFoodOrder(this.module, this.mainProvider.get(), this.keyProvider.get(), this.extraProvider.get());
  }
}
