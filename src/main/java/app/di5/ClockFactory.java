/*
 * Supplies a BnplApi by giving the Retrofit instance from its provider to
 * NetworkModule.provideBnplApiService. Each get() fetches the Retrofit anew and repeats the module
 * call through the static provideClock.
 */
package app.di5;

import api.BnplApi;

/**
 * Provides the {@link BnplApi} from the {@link NetworkModule}.
 */
public final class ClockFactory implements javax.inject.Provider<BnplApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> firstProvider;

  public ClockFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static BnplApi provideClock(NetworkModule module, retrofit2.Retrofit authToken) {
    // Throws a NullPointerException when the module yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBnplApiService(authToken));
  }
  public static ClockFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    return new ClockFactory(module, firstProvider);
  }

  @Override public BnplApi get() {
    return provideClock(module, firstProvider.get());
  }
}
