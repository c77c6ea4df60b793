/*
 * A provider with no dependencies that asks ContactModule for its ContactLoader; WalletComponent
 * caches it with DoubleCheck and feeds it to StoreFactory as the gateway argument.
 */
package app.di.wallet;

import app.sendmoney2.ContactLoader;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GatewayFactory implements Provider<ContactLoader> {
  private final ContactModule module;

  public GatewayFactory(ContactModule module) {
    this.module = module;
  }

  public static ContactLoader provideGateway(ContactModule instance) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContactDataSource());
  }

  public static GatewayFactory create(ContactModule module) {
    return new GatewayFactory(module);
  }

  @Override
  public ContactLoader get() {
    return provideGateway(module);
  }
}
