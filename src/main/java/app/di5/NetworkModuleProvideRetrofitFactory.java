package app.di5;

/**
 * Produces, from an okhttp3.OkHttpClient, the ul0.t_2 that the PocketApi, RidesApi and AddressApi service
 * factories take.
 */
public final class NetworkModuleProvideRetrofitFactory implements ck0.a_2<ul0.t_2> {
  private final NetworkModule module;

  private final ck0.a_2<okhttp3.OkHttpClient> mainProvider;

  public NetworkModuleProvideRetrofitFactory(NetworkModule module, ck0.a_2<okhttp3.OkHttpClient> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideRetrofitFactory create(NetworkModule networkModule,
      ck0.a_2<okhttp3.OkHttpClient> provider) {
    return new NetworkModuleProvideRetrofitFactory(networkModule, provider);
  }

  public static ul0.t_2 provideRetrofit(NetworkModule networkModule, okhttp3.OkHttpClient retrofit) {
    return dagger.internal.Preconditions.f(networkModule.provideRetrofit(retrofit));
  }

  @Override
  public ul0.t_2 get() {
    return provideRetrofit(this.module, this.mainProvider.get());
  }
}
