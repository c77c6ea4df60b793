package app.di5;

import android.content.Context;
import api.AuthApi;

/**
 * Provides the client built by the {@link NetworkModule} from the Context and the {@link AuthApi}.
 */
public final class ConnectivityFactory implements ck0.a_2<el0.a0_2> {
  private final NetworkModule module;
  private final ck0.a_2<Context> firstProvider;
  private final ck0.a_2<AuthApi> secondProvider;

  public ConnectivityFactory(NetworkModule module, ck0.a_2<Context> firstProvider, ck0.a_2<AuthApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  /**
   * Returns what provideAuthInterceptor builds from the Context and the AuthApi, passed through
   * hi0.b_2.f.
   */
  public static el0.a0_2 provideConnectivity(NetworkModule module, Context applicationContext, AuthApi authApiClient) {
    return hi0.b_2.f(module.provideAuthInterceptor(applicationContext, authApiClient));
  }

  /**
   * Creates a new ConnectivityFactory instance.
   */
  public static ConnectivityFactory create(NetworkModule module, ck0.a_2<Context> firstProvider, ck0.a_2<AuthApi> secondProvider) {
    return new ConnectivityFactory(module, firstProvider, secondProvider);
  }

  @Override public el0.a0_2 get() {
    // The Context provider is read before the AuthApi provider on every call, and the result is
    // not kept.
    return provideConnectivity(module, firstProvider.get(), secondProvider.get());
  }
}
