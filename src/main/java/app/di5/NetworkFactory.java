package app.di5;

import support.SupportService;

/**
 * Takes only the module. Each get() re-runs CoreModule.provideTimer and returns its result via
 * hi0.b_2.f.
 */
public final class NetworkFactory implements ck0.a_2<SupportService> {
  private final CoreModule module;

  public NetworkFactory(CoreModule module) {
    this.module = module;
  }

  public static NetworkFactory create(CoreModule module) {
    return new NetworkFactory(module);
  }

  public static SupportService provideNetwork(CoreModule module) {
    return hi0.b_2.f(module.provideTimer());
  }

  @Override
  public SupportService get() {
    return provideNetwork(module);
  }
}
