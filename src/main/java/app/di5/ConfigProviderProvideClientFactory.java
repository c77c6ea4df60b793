/*
 * Hands out the okhttp3.CertificatePinner that ConfigProvider.provideClient returns, calling it
 * afresh on each get().
 */
package app.di5;

/**
 * Needs no providers, because okhttp3.CertificatePinner comes from ConfigProvider.provideClient alone.
 */
public final class ConfigProviderProvideClientFactory implements javax.inject.Provider<okhttp3.CertificatePinner> {
  private final ConfigProvider module;

  /**
   * The module is the only state this factory holds.
   */
  public ConfigProviderProvideClientFactory(ConfigProvider module) {
    this.module = module;
  }

  public static okhttp3.CertificatePinner provideValue(ConfigProvider module) {
    // checkNotNullFromProvides passes the pinner through unchanged and throws a
    // NullPointerException if provideClient returned null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideClient());
  }

  public static ConfigProviderProvideClientFactory create(ConfigProvider module) {
    return new ConfigProviderProvideClientFactory(module);
  }

  @Override
  public okhttp3.CertificatePinner get() {
    return provideValue(this.module);
  }
}
