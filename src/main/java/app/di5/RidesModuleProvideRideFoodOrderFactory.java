package app.di5;

import app.api.services.FoodRepository;
import app.api.services.RidesApi;
import app.vellanor.VellaNorView;

/**
 * Yields a VellaNorView from RidesModule.provideRideFoodOrder, which needs three values: an
 * mi0.a_2, a RidesApi and a FoodRepository.
 */
public final class RidesModuleProvideRideFoodOrderFactory implements ck0.a_2<VellaNorView> {
  private final RidesModule module;

  private final ck0.a_2<mi0.a_2> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  public RidesModuleProvideRideFoodOrderFactory(RidesModule module, ck0.a_2<mi0.a_2> provider,
      ck0.a_2<RidesApi> provider2, ck0.a_2<FoodRepository> provider3) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.extraProvider = provider3;
  }

  public static RidesModuleProvideRideFoodOrderFactory create(RidesModule ridesModule,
      ck0.a_2<mi0.a_2> provider, ck0.a_2<RidesApi> provider2,
      ck0.a_2<FoodRepository> provider3) {
    return new RidesModuleProvideRideFoodOrderFactory(ridesModule, provider, provider2, provider3);
  }

  public static VellaNorView provideRideFoodOrder(RidesModule ridesModule,
      mi0.a_2 mainDisposable, RidesApi ridesApi, FoodRepository foodRepository) {
    return hi0.b_2.f(ridesModule.provideRideFoodOrder(mainDisposable, ridesApi, foodRepository));
  }

  @Override
  public VellaNorView get() {
    // Providers go out in the order main, key, extra to match the module method's parameters. The
    // three types are distinct, so a swap fails to compile.
    return provideRideFoodOrder(this.module, this.mainProvider.get(), this.keyProvider.get(), this.extraProvider.get());
  }
}
