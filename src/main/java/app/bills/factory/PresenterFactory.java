/*
 * Provides a TransferPresenter by taking one value from each of three providers and passing them,
 * with the module, to BillPresenterFactory.createPresenter. create is a static shorthand for the
 * constructor. newPresenter is the static path for callers that already hold the three values.
 */
package app.bills.factory;

import app.network.api.CommerceService;
import app.network.api.RideService;
import app.wallet.transfer.TransferPresenter;

public final class PresenterFactory implements javax.inject.Provider<TransferPresenter> {
  private final BillPresenterFactory component;

  private final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider;

  private final javax.inject.Provider<RideService> infoProvider;

  private final javax.inject.Provider<CommerceService> iconProvider;

  public PresenterFactory(BillPresenterFactory component,
                          javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider, javax.inject.Provider<RideService> infoProvider,
                          javax.inject.Provider<CommerceService> iconProvider) {

    this.component = component;
    this.configProvider = configProvider;
    this.infoProvider = infoProvider;
    this.iconProvider = iconProvider;
  }

  @Override
  public TransferPresenter get() {
    // Pulls from the providers in the order config, info, icon on each call. Whether those are new
    // objects depends on how the providers were wrapped; PresenterComponent caches only the config
    // one.
    return newPresenter(component, configProvider.get(), infoProvider.get(), iconProvider.get());
  }

  public static PresenterFactory create(BillPresenterFactory component,
                                        javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider, javax.inject.Provider<RideService> infoProvider,
                                        javax.inject.Provider<CommerceService> iconProvider) {

    return new PresenterFactory(component, configProvider, infoProvider, iconProvider);
  }

  public static TransferPresenter newPresenter(BillPresenterFactory component,
      io.reactivex.rxjava3.disposables.CompositeDisposable config, RideService info, CommerceService icon) {

    // checkNotNullFromProvides throws if createPresenter returns null, so callers never receive a
    // null presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.createPresenter(config, info, icon));
  }
}
