/*
 * Supplies an InvoicePaymentView built by ServiceModule.provideRidesWalletStore from a
 * CompositeDisposable, an AppSettings, a WalletManager and a RidesApi. The constructor and create
 * only store the module and the four providers. get() resolves all four on every call and forwards
 * them to the static provideSession, which performs the module call and rejects a null result, so
 * this class reuses no instance.
 */
package app.di5;

import app.api.services.RidesApi;
import app.city.AppSettings;
import app.ui.payment.InvoicePaymentView;
import pay.analytics.WalletManager;

/**
 * Provides the {@link InvoicePaymentView} from the {@link ServiceModule}.
 */
public final class SessionFactory implements javax.inject.Provider<InvoicePaymentView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppSettings> secondProvider;
  private final javax.inject.Provider<WalletManager> thirdProvider;
  private final javax.inject.Provider<RidesApi> fourthProvider;

  public SessionFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppSettings> secondProvider, javax.inject.Provider<WalletManager> thirdProvider, javax.inject.Provider<RidesApi> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }
  public static SessionFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppSettings> secondProvider, javax.inject.Provider<WalletManager> thirdProvider, javax.inject.Provider<RidesApi> fourthProvider) {
    return new SessionFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }
  public static InvoicePaymentView provideSession(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppSettings settingsRepo, WalletManager paymentMethodRepo, RidesApi ridePaymentApi) {
    // The values must reach the module in its parameter order, and a null return becomes a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRidesWalletStore(subscriptions, settingsRepo, paymentMethodRepo, ridePaymentApi));
  }

  @Override public InvoicePaymentView get() {
    // The providers are read left to right, first through fourth, each time get() runs.
    return provideSession(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
