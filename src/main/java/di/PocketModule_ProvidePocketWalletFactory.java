/*
 * Forwards to PocketModule.providePocketWallet to build a PocketWalletPresenter from a
 * CompositeDisposable and a RideInfoApi. The factory's only state is the module plus the two
 * providers fixed at construction. Every get() asks both providers again and reruns the module
 * method, so no presenter is kept between calls.
 */
package di;

import app.di5.PocketModule;
import ui.contract.PocketWalletPresenter;
import app.api.services.RideInfoApi;

/**
 * Supplies a PocketWalletPresenter through PocketModule.providePocketWallet, using an io.reactivex.disposables.CompositeDisposable and a
 * RideInfoApi.
 */
public final class PocketModule_ProvidePocketWalletFactory implements javax.inject.Provider<PocketWalletPresenter> {
  private final PocketModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<RideInfoApi> extraProvider;

  public PocketModule_ProvidePocketWalletFactory(PocketModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<RideInfoApi> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static PocketModule_ProvidePocketWalletFactory create(PocketModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<RideInfoApi> extraProvider) {
    return new PocketModule_ProvidePocketWalletFactory(module, sourceProvider, extraProvider);
  }

  public static PocketWalletPresenter providePocketWallet(PocketModule instance, io.reactivex.disposables.CompositeDisposable source,
      RideInfoApi extra) {
    // Should the module return null, checkNotNullFromProvides throws NullPointerException instead
    // of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePocketWallet(source, extra));
  }

  @Override
  public PocketWalletPresenter get() {
    // The CompositeDisposable is requested before the RideInfoApi; an exception from the first
    // leaves the second unrequested.
    return providePocketWallet(module, sourceProvider.get(), extraProvider.get());
  }
}
