/*
 * Supplies a FoodService by handing the Retrofit from its provider to
 * NetworkModule.provideFoodApiService. Each get() resolves the Retrofit again and repeats the
 * module call.
 */
package app.di5;

import api.FoodService;

public final class RendererFactory implements javax.inject.Provider<FoodService> {
  private final NetworkModule module;

  private final javax.inject.Provider<retrofit2.Retrofit> source;

  public RendererFactory(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> source) {
    this.module = module;
    this.source = source;
  }

  public static RendererFactory create(NetworkModule module, javax.inject.Provider<retrofit2.Retrofit> source) {
    return new RendererFactory(module, source);
  }

  /**
   * The result always passes through dagger.internal.Preconditions.f.
   */
  public static FoodService provideRenderer(NetworkModule module, retrofit2.Retrofit source) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null, so
    // get() never hands out null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFoodApiService(source));
  }

  @Override
  public FoodService get() {
    return provideRenderer(module, source.get());
  }
}
