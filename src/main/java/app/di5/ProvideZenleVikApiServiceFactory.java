/*
 * get() asks the Retrofit provider for an instance and passes it to
 * NetworkModule.provideZenleVikApiService. The result is a BahokApi, the type the repository
 * factory beside it takes as input. The factory keeps only the module and the provider.
 */
package app.di5;

import api.BahokApi;
import retrofit2.Retrofit;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns a Retrofit into a BahokApi via NetworkModule. The token is fetched fresh each
 * time.
 */
public final class ProvideZenleVikApiServiceFactory implements Provider {
  private final NetworkModule module;

  private final Provider<Retrofit> dependencyProvider;

  public ProvideZenleVikApiServiceFactory(NetworkModule module,
      Provider<Retrofit> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * <p>See {@link NetworkModule#provideZenleVikApiService}.
   */
  public static BahokApi provideZenleVikApiService(NetworkModule instance,
      Retrofit dependency) {
    // A null module fails at the call. A null BahokApi from the module is rejected with
    // NullPointerException by Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideZenleVikApiService(dependency));
  }

  public static ProvideZenleVikApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> dependencyProvider) {
    return new ProvideZenleVikApiServiceFactory(module, dependencyProvider);
  }

  @Override
  public BahokApi get() {
    return provideZenleVikApiService(module, dependencyProvider.get());
  }
}
