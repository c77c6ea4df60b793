package app.di5;

import app.api.services.RidesApi;
import app.order.bidding.RideEstimateView;

/**
 * Yields a RideEstimateView from RidesModule.provideRideTracking.
 */
public final class RidesModuleProvideRideTrackingFactory implements ck0.a_2<RideEstimateView> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  public RidesModuleProvideRideTrackingFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideTrackingFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2) {
    return new RidesModuleProvideRideTrackingFactory(ridesModule, provider, provider2);
  }

  public static RideEstimateView provideRideTracking(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideTracking(mainDisposable, ridesApi));
  }

  @Override
  public RideEstimateView get() {
    // Both providers are dereferenced here, so a null one given to the constructor fails at this
    // line, not at construction.
    return provideRideTracking(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
