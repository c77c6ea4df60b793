/*
 * Builds a cancellationfee2.CancellationFeePresenter via RidesModule.provideRideBooking from a
 * CompositeDisposable and a RidesApi. The two providers are stored at construction and resolved on
 * each get(), which delegates to the static provideRideBooking; no presenter is kept between
 * calls.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import cancellationfee2.CancellationFeePresenter;

public final class RidesModuleProvideRideBookingFactory implements Provider<CancellationFeePresenter> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Yields the RidesApi passed second to the module.
   */
  private final Provider<RidesApi> keyProvider;

  public RidesModuleProvideRideBookingFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideBookingFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2) {
    return new RidesModuleProvideRideBookingFactory(ridesModule, provider, provider2);
  }

  public static CancellationFeePresenter provideRideBooking(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    // checkNotNullFromProvides hands the module's presenter back unchanged, or throws a
    // NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideBooking(mainDisposable, ridesApi));
  }

  @Override
  public CancellationFeePresenter get() {
    return provideRideBooking(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
