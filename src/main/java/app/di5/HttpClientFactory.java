/*
 * Supplies an OrderUpdateHandler with no inputs besides the CoreModule stored at construction.
 */
package app.di5;

import order.OrderUpdateHandler;

/**
 * Built directly with the constructor. Each get() re-runs CoreModule.provideIdGenerator through
 * dagger.internal.Preconditions.f.
 */
public final class HttpClientFactory implements javax.inject.Provider<OrderUpdateHandler> {
  private final CoreModule module;

  public HttpClientFactory(CoreModule module) {
    this.module = module;
  }

  public static OrderUpdateHandler provideHttpClient(CoreModule module) {
    // Throws NullPointerException via checkNotNullFromProvides if provideIdGenerator returns null.
    // get() only delegates here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideIdGenerator());
  }

  @Override
  public OrderUpdateHandler get() {
    return provideHttpClient(module);
  }
}
