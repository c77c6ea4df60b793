/*
 * Builds a retrofit2.Retrofit by passing an okhttp3.OkHttpClient from the stored provider to
 * NetworkModule.provideRetrofit. Nothing is cached, so every get() resolves the client provider
 * and calls the module again.
 */
package app.di5;

/**
 * Produces, from an okhttp3.OkHttpClient, the retrofit2.Retrofit that the PocketApi, RidesApi and AddressApi service
 * factories take.
 */
public final class NetworkModuleProvideRetrofitFactory implements javax.inject.Provider<retrofit2.Retrofit> {
  private final NetworkModule module;

  private final javax.inject.Provider<okhttp3.OkHttpClient> mainProvider;

  public NetworkModuleProvideRetrofitFactory(NetworkModule module, javax.inject.Provider<okhttp3.OkHttpClient> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideRetrofitFactory create(NetworkModule networkModule,
      javax.inject.Provider<okhttp3.OkHttpClient> provider) {
    return new NetworkModuleProvideRetrofitFactory(networkModule, provider);
  }

  public static retrofit2.Retrofit provideRetrofit(NetworkModule networkModule, okhttp3.OkHttpClient retrofit) {
    // The client is passed straight to the module; a null result from provideRetrofit throws a
    // NullPointerException in checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule.provideRetrofit(retrofit));
  }

  @Override
  public retrofit2.Retrofit get() {
    return provideRetrofit(this.module, this.mainProvider.get());
  }
}
