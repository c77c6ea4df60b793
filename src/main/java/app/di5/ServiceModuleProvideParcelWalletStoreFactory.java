/*
 * Produces a ProceedPaymentView through ServiceModule.provideParcelWalletStore from a
 * CompositeDisposable, a WalletManager and a ParcelApi. Construction, directly or via create, only
 * stores the module and three providers. get() resolves them and calls the static
 * provideParcelWalletStore, which can also be used directly when the three values are already at
 * hand.
 */
package app.di5;

import app.api.services.ParcelApi;
import app.ui.payment.ProceedPaymentView;
import pay.analytics.WalletManager;

public final class ServiceModuleProvideParcelWalletStoreFactory implements javax.inject.Provider<ProceedPaymentView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final javax.inject.Provider<WalletManager> keyProvider;

  private final javax.inject.Provider<ParcelApi> extraProvider;

  /**
   * Stores the providers without invoking them, so building the factory resolves no dependencies.
   */
  public ServiceModuleProvideParcelWalletStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider,
      javax.inject.Provider<WalletManager> provider2, javax.inject.Provider<ParcelApi> provider3) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.extraProvider = provider3;
  }

  /**
   * Same as the constructor; the providers come in the order disposable, WalletManager, ParcelApi.
   */
  public static ServiceModuleProvideParcelWalletStoreFactory create(ServiceModule serviceModule,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> provider, javax.inject.Provider<WalletManager> provider2,
      javax.inject.Provider<ParcelApi> provider3) {
    return new ServiceModuleProvideParcelWalletStoreFactory(serviceModule, provider, provider2, provider3);
  }

  public static ProceedPaymentView provideParcelWalletStore(ServiceModule serviceModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, WalletManager walletManager, ParcelApi parcelApi) {
    // checkNotNullFromProvides returns the module's view unchanged, and throws a
    // NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(serviceModule.provideParcelWalletStore(mainDisposable, walletManager, parcelApi));
  }

  @Override
  public ProceedPaymentView get() {
    // Order must follow provideParcelWalletStore: io.reactivex.disposables.CompositeDisposable, WalletManager, ParcelApi. keyProvider
    // carries the WalletManager and extraProvider the ParcelApi, and each is resolved anew on
    // every call.
    return provideParcelWalletStore(this.module, this.mainProvider.get(), this.keyProvider.get(), this.extraProvider.get());
  }
}
