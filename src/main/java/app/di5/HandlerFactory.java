package app.di5;

/**
 * Produces the value of NetworkModule.provideOkHttpClient. Its second input has the type
 * SchedulerFactory returns, and all three inputs are fetched on every get().
 */
public final class HandlerFactory implements ck0.a_2<el0.d0_2> {
  private final NetworkModule module;

  private final ck0.a_2<el0.a0_2> config;

  private final ck0.a_2<pl0.a_2> source;

  private final ck0.a_2<el0.i_2> store;

  public HandlerFactory(NetworkModule module, ck0.a_2<el0.a0_2> config,
      ck0.a_2<pl0.a_2> source, ck0.a_2<el0.i_2> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static HandlerFactory create(NetworkModule module, ck0.a_2<el0.a0_2> config,
      ck0.a_2<pl0.a_2> source, ck0.a_2<el0.i_2> store) {
    return new HandlerFactory(module, config, source, store);
  }

  /**
   * The argument order config, source, store matches the module method. The result passes through
   * hi0.b_2.f.
   */
  public static el0.d0_2 provideHandler(NetworkModule module, el0.a0_2 config,
      pl0.a_2 source, el0.i_2 store) {
    return hi0.b_2.f(module.provideOkHttpClient(config, source, store));
  }

  @Override
  public el0.d0_2 get() {
    return provideHandler(module, config.get(), source.get(), store.get());
  }
}
