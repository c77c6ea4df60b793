/*
 * Supplies an HttpLoggingInterceptor that needs no inputs other than the NetworkModule held since
 * construction.
 */
package app.di5;

/**
 * Returns the result of NetworkModule.provideHttpLoggingInterceptor via dagger.internal.Preconditions.f, with a fresh
 * module call on every get().
 */
public final class SchedulerFactory implements javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> {
  private final NetworkModule module;

  public SchedulerFactory(NetworkModule module) {
    this.module = module;
  }

  public static SchedulerFactory create(NetworkModule module) {
    return new SchedulerFactory(module);
  }

  public static okhttp3.logging.HttpLoggingInterceptor provideScheduler(NetworkModule module) {
    // get() only delegates here, so both routes share one null check, which throws
    // NullPointerException for a null module result.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHttpLoggingInterceptor());
  }

  @Override
  public okhttp3.logging.HttpLoggingInterceptor get() {
    return provideScheduler(module);
  }
}
