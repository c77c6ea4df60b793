package app.di5;

import api.BnplApi;
import app.api.services.SubscriptionRepository;

/**
 * Provides the {@link SubscriptionRepository} from the {@link NetworkModule}.
 */
public final class RemoteSourceFactory implements ck0.a_2<SubscriptionRepository> {
  private final NetworkModule module;
  private final ck0.a_2<BnplApi> firstProvider;

  public RemoteSourceFactory(NetworkModule module, ck0.a_2<BnplApi> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static SubscriptionRepository provideRemoteSource(NetworkModule module, BnplApi bnplApi) {
    // Wraps the BnplApi through provideBnplApiRepository; the SubscriptionRepository it returns
    // passes through dagger.internal.Preconditions.f first.
    return dagger.internal.Preconditions.f(module.provideBnplApiRepository(bnplApi));
  }
  public static RemoteSourceFactory create(NetworkModule module, ck0.a_2<BnplApi> firstProvider) {
    return new RemoteSourceFactory(module, firstProvider);
  }

  @Override public SubscriptionRepository get() {
    // Reads the BnplApi provider again on every call.
    return provideRemoteSource(module, firstProvider.get());
  }
}
