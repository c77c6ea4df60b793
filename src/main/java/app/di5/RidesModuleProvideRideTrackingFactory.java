/*
 * Produces a RideEstimateView through RidesModule.provideRideTracking, fed by a
 * CompositeDisposable and a RidesApi. The constructor and create only store the module and
 * providers; get() resolves both on each call and hands them to the static provideRideTracking,
 * which can also be called directly.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import app.order.bidding.RideEstimateView;

public final class RidesModuleProvideRideTrackingFactory implements Provider<RideEstimateView> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies the RidesApi, the second module argument.
   */
  private final Provider<RidesApi> keyProvider;

  public RidesModuleProvideRideTrackingFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideTrackingFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2) {
    return new RidesModuleProvideRideTrackingFactory(ridesModule, provider, provider2);
  }

  public static RideEstimateView provideRideTracking(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    // checkNotNullFromProvides passes the view through, or throws a NullPointerException if the
    // module returned null.
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideTracking(mainDisposable, ridesApi));
  }

  @Override
  public RideEstimateView get() {
    return provideRideTracking(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
