/*
 * Turns an AddressApi into an AreaRepository via NetworkModule.provideAddressApiRepository. get()
 * pulls the AddressApi from the stored provider and passes it to the static method, which throws a
 * NullPointerException if the module returns null.
 */
package app.di5;

import api.AddressApi;
import app.api.services.AreaRepository;

public final class NetworkModuleProvideAddressApiRepositoryFactory implements javax.inject.Provider<AreaRepository> {
  private final NetworkModule module;

  private final javax.inject.Provider<AddressApi> mainProvider;

  public NetworkModuleProvideAddressApiRepositoryFactory(NetworkModule module, javax.inject.Provider<AddressApi> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static AreaRepository provideAddressApiRepository(NetworkModule networkModule, AddressApi addressApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideAddressApiRepository(addressApi));
  }

  public static NetworkModuleProvideAddressApiRepositoryFactory create(NetworkModule networkModule,
      javax.inject.Provider<AddressApi> provider) {
    return new NetworkModuleProvideAddressApiRepositoryFactory(networkModule, provider);
  }

  @Override
  public AreaRepository get() {
    // Each call asks mainProvider again and builds a new result through the module; nothing is
    // cached in this class.
    return provideAddressApiRepository(this.module, this.mainProvider.get());
  }
}
