/*
 * Supplies a MainApi by passing the Retrofit from its provider to
 * NetworkModule.provideCoreApiService. get() resolves the Retrofit on every call and delegates to
 * the static provideSchedule.
 */
package app.di5;

import api.MainApi;

/**
 * Provides the {@link MainApi} from the {@link NetworkModule}.
 */
public final class ScheduleFactory implements javax.inject.Provider<MainApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<retrofit2.Retrofit> firstProvider;

  public ScheduleFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static MainApi provideSchedule(NetworkModule module, retrofit2.Retrofit authToken) {
    // If provideCoreApiService returns null, a NullPointerException is thrown.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCoreApiService(authToken));
  }
  public static ScheduleFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> firstProvider) {
    return new ScheduleFactory(module, firstProvider);
  }

  @Override public MainApi get() {
    return provideSchedule(module, firstProvider.get());
  }
}
