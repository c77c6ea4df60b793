package app.bills.factory;

import app.network.api.CommerceService;
import app.network.api.RideService;
import app.wallet.transfer.TransferPresenter;

/**
 * Builds a TransferPresenter from a BillPresenterFactory and three providers of its inputs.
 */
public final class PresenterFactory implements ck0.a_2 {
  private final BillPresenterFactory component;

  private final ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider;

  private final ck0.a_2<RideService> infoProvider;

  private final ck0.a_2<CommerceService> iconProvider;

  public PresenterFactory(BillPresenterFactory component,
                          ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider, ck0.a_2<RideService> infoProvider,
                          ck0.a_2<CommerceService> iconProvider) {

    this.component = component;
    this.configProvider = configProvider;
    this.infoProvider = infoProvider;
    this.iconProvider = iconProvider;
  }

  /**
   * Resolves all three providers on every call and asks the component for a new presenter each
   * time.
   */
  @Override
  public TransferPresenter get() {
    return newPresenter(component, configProvider.get(), infoProvider.get(), iconProvider.get());
  }

  public static PresenterFactory create(BillPresenterFactory component,
                                        ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> configProvider, ck0.a_2<RideService> infoProvider,
                                        ck0.a_2<CommerceService> iconProvider) {

    return new PresenterFactory(component, configProvider, infoProvider, iconProvider);
  }

  /**
   * Lets callers build a presenter from values they already hold, without going through providers.
   */
  public static TransferPresenter newPresenter(BillPresenterFactory component,
      io.reactivex.rxjava3.disposables.CompositeDisposable config, RideService info, CommerceService icon) {

    return dagger.internal.Preconditions.f(component.createPresenter(config, info, icon));
  }
}
