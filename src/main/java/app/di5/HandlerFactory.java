package app.di5;

/**
 * Produces the value of NetworkModule.provideOkHttpClient. Its second input has the type
 * SchedulerFactory returns, and all three inputs are fetched on every get().
 */
public final class HandlerFactory implements ck0.a_2<okhttp3.OkHttpClient> {
  private final NetworkModule module;

  private final ck0.a_2<okhttp3.Interceptor> config;

  private final ck0.a_2<okhttp3.logging.HttpLoggingInterceptor> source;

  private final ck0.a_2<el0.i_2> store;

  public HandlerFactory(NetworkModule module, ck0.a_2<okhttp3.Interceptor> config,
      ck0.a_2<okhttp3.logging.HttpLoggingInterceptor> source, ck0.a_2<el0.i_2> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static HandlerFactory create(NetworkModule module, ck0.a_2<okhttp3.Interceptor> config,
      ck0.a_2<okhttp3.logging.HttpLoggingInterceptor> source, ck0.a_2<el0.i_2> store) {
    return new HandlerFactory(module, config, source, store);
  }

  /**
   * The argument order config, source, store matches the module method. The result passes through
   * dagger.internal.Preconditions.f.
   */
  public static okhttp3.OkHttpClient provideHandler(NetworkModule module, okhttp3.Interceptor config,
      okhttp3.logging.HttpLoggingInterceptor source, el0.i_2 store) {
    return dagger.internal.Preconditions.f(module.provideOkHttpClient(config, source, store));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideHandler(module, config.get(), source.get(), store.get());
  }
}
