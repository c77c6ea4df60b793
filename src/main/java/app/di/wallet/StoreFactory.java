/*
 * Builds the ContactPickerView for WalletComponent from ContactModule, combining the shared
 * CompositeDisposable, the ReferralService and a ContactLoader. The ContactLoader comes from
 * GatewayFactory through the same module instance, so both contact objects originate in one
 * ContactModule.
 */
package app.di.wallet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.network.api.ReferralService;
import app.sendmoney2.ContactLoader;
import app.sendmoney2.ContactPickerView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StoreFactory implements Provider<ContactPickerView> {
  private final ContactModule module;

  private final Provider<CompositeDisposable> clientProvider;

  private final Provider<ReferralService> configProvider;

  /**
   * WalletComponent passes the cached GatewayFactory provider here and creates it before this
   * factory, so the reference is not null when captured.
   */
  private final Provider<ContactLoader> gatewayProvider;

  public StoreFactory(ContactModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider, Provider<ContactLoader> gatewayProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.gatewayProvider = gatewayProvider;
  }

  public static StoreFactory create(ContactModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider, Provider<ContactLoader> gatewayProvider) {
    return new StoreFactory(module, clientProvider, configProvider, gatewayProvider);
  }

  public static ContactPickerView provideStore(ContactModule instance, CompositeDisposable client,
      ReferralService config, ContactLoader gateway) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactRepository(client, config, gateway));
  }

  @Override
  public ContactPickerView get() {
    // The three providers are called in the order the module method expects: client, config,
    // gateway.
    return provideStore(module, clientProvider.get(), configProvider.get(), gatewayProvider.get());
  }
}
