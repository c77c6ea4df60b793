/*
 * get() asks the Retrofit provider for an instance and hands it to
 * NetworkModule.provideCourierApiService, which returns the CourierApi. The factory keeps only the
 * module and the provider, so any sharing of Retrofit instances comes from that provider.
 */
package app.di5;

import api.CourierApi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns a Retrofit into a CourierApi via NetworkModule. The token is fetched fresh on every
 * get().
 */
public final class ProvideCourierApiServiceFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Retrofit> dependencyProvider;

  public ProvideCourierApiServiceFactory(NetworkModule module,
      Provider<Retrofit> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideCourierApiService}.
   */
  public static CourierApi provideCourierApiService(NetworkModule instance, Retrofit dependency) {
    // A null module fails at the call. A null CourierApi from the module is turned into a
    // NullPointerException by Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideCourierApiService(dependency));
  }

  public static ProvideCourierApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> dependencyProvider) {
    return new ProvideCourierApiServiceFactory(module, dependencyProvider);
  }

  @Override
  public CourierApi get() {
    return provideCourierApiService(module, dependencyProvider.get());
  }
}
