package app.di5;

/**
 * Produces, from an el0.d0_2, the ul0.t_2 that the PocketApi, RidesApi and AddressApi service
 * factories take.
 */
public final class NetworkModuleProvideRetrofitFactory implements ck0.a_2<ul0.t_2> {
  private final NetworkModule module;

  private final ck0.a_2<el0.d0_2> mainProvider;

  public NetworkModuleProvideRetrofitFactory(NetworkModule module, ck0.a_2<el0.d0_2> provider) {
    this.module = module;
    this.mainProvider = provider;
  }

  public static NetworkModuleProvideRetrofitFactory create(NetworkModule networkModule,
      ck0.a_2<el0.d0_2> provider) {
    return new NetworkModuleProvideRetrofitFactory(networkModule, provider);
  }

  public static ul0.t_2 provideRetrofit(NetworkModule networkModule, el0.d0_2 retrofit) {
    return hi0.b_2.f(networkModule.provideRetrofit(retrofit));
  }

  @Override
  public ul0.t_2 get() {
    return provideRetrofit(this.module, this.mainProvider.get());
  }
}
