/*
 * Wraps RidesModule.provideRideHistory, which takes a CompositeDisposable and a RidesApi, so it
 * can be used as a javax.inject.Provider. Construction only stores the module and the two
 * providers; get() resolves them on each call and delegates to the static provideRideHistory.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import app.sybevio.SybeVioPresenter;

/**
 * Yields a SybeVioPresenter from RidesModule.provideRideHistory.
 */
public final class RidesModuleProvideRideHistoryFactory implements Provider<SybeVioPresenter> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<RidesApi> keyProvider;

  public RidesModuleProvideRideHistoryFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  /**
   * Static equivalent of the constructor; nothing is resolved here.
   */
  public static RidesModuleProvideRideHistoryFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2) {
    return new RidesModuleProvideRideHistoryFactory(ridesModule, provider, provider2);
  }

  public static SybeVioPresenter provideRideHistory(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    // Returns the module's presenter as is; a null from the module becomes a NullPointerException
    // from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideHistory(mainDisposable, ridesApi));
  }

  @Override
  public SybeVioPresenter get() {
    return provideRideHistory(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
