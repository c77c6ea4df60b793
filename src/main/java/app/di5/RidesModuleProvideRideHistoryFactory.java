package app.di5;

import app.api.services.RidesApi;
import app.sybevio.SybeVioPresenter;

/**
 * Yields a SybeVioPresenter from RidesModule.provideRideHistory.
 */
public final class RidesModuleProvideRideHistoryFactory implements ck0.a_2<SybeVioPresenter> {
  private final RidesModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  public RidesModuleProvideRideHistoryFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideHistoryFactory create(RidesModule ridesModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2) {
    return new RidesModuleProvideRideHistoryFactory(ridesModule, provider, provider2);
  }

  public static SybeVioPresenter provideRideHistory(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    return dagger.internal.Preconditions.f(ridesModule.provideRideHistory(mainDisposable, ridesApi));
  }

  @Override
  public SybeVioPresenter get() {
    // mainProvider and keyProvider are each asked once per call. This class holds no result
    // between calls, so repeated get() calls go through the module each time.
    return provideRideHistory(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
