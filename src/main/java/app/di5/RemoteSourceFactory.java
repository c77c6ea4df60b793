/*
 * Supplies a SubscriptionRepository by passing the BnplApi from its provider to
 * NetworkModule.provideBnplApiRepository. The factory stores the module and that one provider.
 * get() fetches the BnplApi on every call and delegates to the static provideRemoteSource, so this
 * class reuses nothing.
 */
package app.di5;

import api.BnplApi;
import app.api.services.SubscriptionRepository;

/**
 * Provides the {@link SubscriptionRepository} from the {@link NetworkModule}.
 */
public final class RemoteSourceFactory implements javax.inject.Provider<SubscriptionRepository> {
  private final NetworkModule module;
  private final javax.inject.Provider<BnplApi> firstProvider;

  public RemoteSourceFactory(NetworkModule module, javax.inject.Provider<BnplApi> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static SubscriptionRepository provideRemoteSource(NetworkModule module, BnplApi bnplApi) {
    // Wraps the BnplApi through provideBnplApiRepository; the SubscriptionRepository it returns
    // passes through dagger.internal.Preconditions.f first.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBnplApiRepository(bnplApi));
  }
  public static RemoteSourceFactory create(NetworkModule module, javax.inject.Provider<BnplApi> firstProvider) {
    return new RemoteSourceFactory(module, firstProvider);
  }

  @Override public SubscriptionRepository get() {
    // A null repository from the module leads to a NullPointerException here.
    return provideRemoteSource(module, firstProvider.get());
  }
}
