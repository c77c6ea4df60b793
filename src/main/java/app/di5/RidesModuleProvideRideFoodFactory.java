package app.di5;

import app.api.services.RidesApi;
import app.ui.confirm.ConfirmView;

/**
 * Supplies a ConfirmView from RidesModule.provideRideFood. This class keeps no instance of its
 * own, so each get() goes back to both providers and the module.
 */
public final class RidesModuleProvideRideFoodFactory implements ck0.a_2<ConfirmView> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  public RidesModuleProvideRideFoodFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideFoodFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2) {
    return new RidesModuleProvideRideFoodFactory(ridesModule, provider, provider2);
  }

  /**
   * Static form for callers that already hold both resolved values and have no provider wrappers.
   */
  public static ConfirmView provideRideFood(RidesModule ridesModule, io.reactivex.disposables.CompositeDisposable mainDisposable,
      RidesApi ridesApi) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideFood(mainDisposable, ridesApi));
  }

  @Override
  public ConfirmView get() {
    return provideRideFood(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
