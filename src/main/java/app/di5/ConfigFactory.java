package app.di5;

/**
 * Provides the subscription container from the {@link DisposableModule}.
 */
public final class ConfigFactory implements ck0.a_2<mi0.a_2> {
  private final DisposableModule module;

  public ConfigFactory(DisposableModule module) {
    this.module = module;
  }
  public static mi0.a_2 provideConfig(DisposableModule module) {
    // Each call asks provideCompositeDisposable again; whether that yields one shared container is
    // up to the module.
    return hi0.b_2.f(module.provideCompositeDisposable());
  }

  /**
   * Creates a new ConfigFactory instance.
   */
  public static ConfigFactory create(DisposableModule module) {
    return new ConfigFactory(module);
  }

  @Override public mi0.a_2 get() {
    return provideConfig(module);
  }
}
