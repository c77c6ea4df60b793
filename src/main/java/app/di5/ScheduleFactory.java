package app.di5;

import api.MainApi;

/**
 * Provides the {@link MainApi} from the {@link NetworkModule}.
 */
public final class ScheduleFactory implements ck0.a_2<MainApi> {
  private final NetworkModule module;
  private final ck0.a_2<ul0.t_2> firstProvider;

  public ScheduleFactory(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }
  public static MainApi provideSchedule(NetworkModule module, ul0.t_2 authToken) {
    // Builds the MainApi from the auth token through provideCoreApiService.
    return dagger.internal.Preconditions.f(module.provideCoreApiService(authToken));
  }
  public static ScheduleFactory create(NetworkModule module, ck0.a_2<ul0.t_2> firstProvider) {
    return new ScheduleFactory(module, firstProvider);
  }

  @Override public MainApi get() {
    // Reads the token provider on every call; nothing is kept.
    return provideSchedule(module, firstProvider.get());
  }
}
