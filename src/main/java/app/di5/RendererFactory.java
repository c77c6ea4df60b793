package app.di5;

import api.FoodService;

/**
 * Wraps NetworkModule.provideFoodApiService. Each get() fetches source again, so no FoodService is
 * held here.
 */
public final class RendererFactory implements ck0.a_2<FoodService> {
  private final NetworkModule module;

  private final ck0.a_2<ul0.t_2> source;

  public RendererFactory(NetworkModule module, ck0.a_2<ul0.t_2> source) {
    this.module = module;
    this.source = source;
  }

  public static RendererFactory create(NetworkModule module, ck0.a_2<ul0.t_2> source) {
    return new RendererFactory(module, source);
  }

  /**
   * The result always passes through dagger.internal.Preconditions.f.
   */
  public static FoodService provideRenderer(NetworkModule module, ul0.t_2 source) {
    return dagger.internal.Preconditions.f(module.provideFoodApiService(source));
  }

  @Override
  public FoodService get() {
    return provideRenderer(module, source.get());
  }
}
