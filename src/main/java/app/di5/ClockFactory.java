package app.di5;

import api.BnplApi;

/**
 * Provides the {@link BnplApi} from the {@link NetworkModule}.
 */
public final class ClockFactory implements ck0.a_2<BnplApi> {
  private final NetworkModule module;
  private final ck0.a_2<ul0.t_2> firstProvider;

  public ClockFactory(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static BnplApi provideClock(NetworkModule module, ul0.t_2 authToken) {
    // Builds the BnplApi from the auth token through provideBnplApiService.
    return dagger.internal.Preconditions.f(module.provideBnplApiService(authToken));
  }
  public static ClockFactory create(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    return new ClockFactory(module, firstProvider);
  }

  @Override public BnplApi get() {
    // Reads the token provider on every call; nothing is kept.
    return provideClock(module, firstProvider.get());
  }
}
