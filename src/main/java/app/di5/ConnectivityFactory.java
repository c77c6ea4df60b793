package app.di5;

import android.content.Context;
import api.AuthApi;

/**
 * Provides the client built by the {@link NetworkModule} from the Context and the {@link AuthApi}.
 */
public final class ConnectivityFactory implements javax.inject.Provider<okhttp3.Interceptor> {
  private final NetworkModule module;
  private final javax.inject.Provider<Context> firstProvider;
  private final javax.inject.Provider<AuthApi> secondProvider;

  public ConnectivityFactory(NetworkModule module, javax.inject.Provider<Context> firstProvider, javax.inject.Provider<AuthApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  /**
   * Returns what provideAuthInterceptor builds from the Context and the AuthApi, passed through
   * dagger.internal.Preconditions.f.
   */
  public static okhttp3.Interceptor provideConnectivity(NetworkModule module, Context applicationContext, AuthApi authApiClient) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthInterceptor(applicationContext, authApiClient));
  }

  /**
   * Creates a new ConnectivityFactory instance.
   */
  public static ConnectivityFactory create(NetworkModule module, javax.inject.Provider<Context> firstProvider, javax.inject.Provider<AuthApi> secondProvider) {
    return new ConnectivityFactory(module, firstProvider, secondProvider);
  }

  @Override public okhttp3.Interceptor get() {
    // The Context provider is read before the AuthApi provider on every call, and the result is
    // not kept.
    return provideConnectivity(module, firstProvider.get(), secondProvider.get());
  }
}
