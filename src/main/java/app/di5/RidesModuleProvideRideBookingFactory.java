package app.di5;

import app.api.services.RidesApi;
import cancellationfee2.CancellationFeePresenter;

/**
 * Yields cancellationfee2.CancellationFeePresenter. This is a different type from the
 * cancellationfee one RidesModuleProvideRideRatingFactory yields, so the import decides which
 * binding this is.
 */
public final class RidesModuleProvideRideBookingFactory implements ck0.a_2<CancellationFeePresenter> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  public RidesModuleProvideRideBookingFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideBookingFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2) {
    return new RidesModuleProvideRideBookingFactory(ridesModule, provider, provider2);
  }

  public static CancellationFeePresenter provideRideBooking(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideBooking(mainDisposable, ridesApi));
  }

  @Override
  public CancellationFeePresenter get() {
    return provideRideBooking(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
