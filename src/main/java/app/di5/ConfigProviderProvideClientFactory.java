package app.di5;

/**
 * Needs no providers, because el0.i_2 comes from ConfigProvider.provideClient alone.
 */
public final class ConfigProviderProvideClientFactory implements ck0.a_2<el0.i_2> {
  private final ConfigProvider module;

  public ConfigProviderProvideClientFactory(ConfigProvider module) {
    this.module = module;
  }

  public static el0.i_2 provideValue(ConfigProvider module) {
    return dagger.internal.Preconditions.f(module.provideClient());
  }

  public static ConfigProviderProvideClientFactory create(ConfigProvider module) {
    return new ConfigProviderProvideClientFactory(module);
  }

  @Override
  public el0.i_2 get() {
    return provideValue(this.module);
  }
}
