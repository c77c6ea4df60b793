/*
 * Adapts NetworkModule.provideAuthApiService to a Provider of AuthApi. It pulls a logging
 * interceptor and a certificate pinner from their own providers on each get(), and fails with
 * NullPointerException if the module returns null.
 */
package app.di5;

import api.AuthApi;

/**
 * Provides the {@link AuthApi} of {@link NetworkModule#provideAuthApiService}; each get() asks the module again.
 */
public final class AuthApiFactory implements javax.inject.Provider<AuthApi> {
  private final NetworkModule module;
  private final javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider;
  private final javax.inject.Provider<okhttp3.CertificatePinner> certificatePinnerProvider;

  public AuthApiFactory(NetworkModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider, javax.inject.Provider<okhttp3.CertificatePinner> certificatePinnerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  public static AuthApiFactory create(NetworkModule module, javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider, javax.inject.Provider<okhttp3.CertificatePinner> certificatePinnerProvider) {
    return new AuthApiFactory(module, loggerProvider, certificatePinnerProvider);
  }

  @Override public AuthApi get() {
    // The logger is fetched before the pinner, matching the argument order of
    // provideAuthApiService. Nothing is cached, so each call builds its result through the module
    // again.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthApiService(loggerProvider.get(), certificatePinnerProvider.get()));
  }
}
