package app.di5;

import app.api.services.RidesApi;
import cancellationfee.CancellationFeePresenter;

/**
 * Yields cancellationfee.CancellationFeePresenter, not the cancellationfee2 type that
 * RidesModuleProvideRideBookingFactory yields. Changing the import would move this binding to the
 * other type.
 */
public final class RidesModuleProvideRideRatingFactory implements ck0.a_2<CancellationFeePresenter> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  public RidesModuleProvideRideRatingFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideRatingFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2) {
    return new RidesModuleProvideRideRatingFactory(ridesModule, provider, provider2);
  }

  public static CancellationFeePresenter provideRideRating(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideRating(mainDisposable, ridesApi));
  }

  @Override
  public CancellationFeePresenter get() {
    return provideRideRating(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
