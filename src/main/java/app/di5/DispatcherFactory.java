package app.di5;

import api.ProfileService;

/**
 * Provides the {@link ProfileService} from the {@link NetworkModule}.
 */
public final class DispatcherFactory implements ck0.a_2<ProfileService> {
  private final NetworkModule module;
  private final ck0.a_2<ul0.t_2> firstProvider;

  public DispatcherFactory(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static DispatcherFactory create(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    return new DispatcherFactory(module, firstProvider);
  }
  public static ProfileService provideDispatcher(NetworkModule module, ul0.t_2 authToken) {
    // Builds the ProfileService from the auth token through provideUserApiService.
    return dagger.internal.Preconditions.f(module.provideUserApiService(authToken));
  }

  @Override public ProfileService get() {
    // The token provider is read on every call; no token is kept in this factory.
    return provideDispatcher(module, firstProvider.get());
  }
}
