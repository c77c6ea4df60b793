/*
 * Supplies an OkHttpClient from NetworkModule.provideOkHttpClient, built from an Interceptor, an
 * HttpLoggingInterceptor and a CertificatePinner. The three providers are held from construction
 * and resolved only within get(), once each per call and in that order. A provider that builds a
 * new object on each request therefore gives a new input on each call. This class keeps no client
 * between calls.
 */
package app.di5;

public final class HandlerFactory implements javax.inject.Provider<okhttp3.OkHttpClient> {
  private final NetworkModule module;

  private final javax.inject.Provider<okhttp3.Interceptor> config;

  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> source;

  private final javax.inject.Provider<okhttp3.CertificatePinner> store;

  public HandlerFactory(NetworkModule module, javax.inject.Provider<okhttp3.Interceptor> config,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> source, javax.inject.Provider<okhttp3.CertificatePinner> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static HandlerFactory create(NetworkModule module, javax.inject.Provider<okhttp3.Interceptor> config,
      javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> source, javax.inject.Provider<okhttp3.CertificatePinner> store) {
    return new HandlerFactory(module, config, source, store);
  }

  /**
   * The argument order config, source, store matches the module method. The result passes through
   * dagger.internal.Preconditions.f.
   */
  public static okhttp3.OkHttpClient provideHandler(NetworkModule module, okhttp3.Interceptor config,
      okhttp3.logging.HttpLoggingInterceptor source, okhttp3.CertificatePinner store) {
    // A null client from the module is rejected by checkNotNullFromProvides with a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(config, source, store));
  }

  @Override
  public okhttp3.OkHttpClient get() {
    return provideHandler(module, config.get(), source.get(), store.get());
  }
}
