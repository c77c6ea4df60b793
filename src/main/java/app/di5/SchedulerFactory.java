package app.di5;

/**
 * Returns the result of NetworkModule.provideHttpLoggingInterceptor via hi0.b_2.f, with a fresh
 * module call on every get().
 */
public final class SchedulerFactory implements ck0.a_2<pl0.a_2> {
  private final NetworkModule module;

  public SchedulerFactory(NetworkModule module) {
    this.module = module;
  }

  public static SchedulerFactory create(NetworkModule module) {
    return new SchedulerFactory(module);
  }

  public static pl0.a_2 provideScheduler(NetworkModule module) {
    return hi0.b_2.f(module.provideHttpLoggingInterceptor());
  }

  @Override
  public pl0.a_2 get() {
    return provideScheduler(module);
  }
}
