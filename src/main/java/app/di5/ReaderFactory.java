/*
 * Supplies a ListingRowView from a CompositeDisposable and an OrderRepository, both taken from
 * providers held since construction.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import app.ui.listing.ListingRowView;

/**
 * Yields a ListingRowView from ZenleVikModule.provideIntercityBooking. Nothing is cached,
 * so each get() repeats the module call.
 */
public final class ReaderFactory implements Provider<ListingRowView> {
  /**
   * The module whose provideIntercityBooking produces the view; the field is final, so the same
   * module serves every call.
   */
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<OrderRepository> source;

  public ReaderFactory(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ListingRowView provideReader(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    // checkNotNullFromProvides returns a non-null module result unchanged and throws
    // NullPointerException for null.
    return Preconditions.checkNotNullFromProvides(module.provideIntercityBooking(config, source));
  }

  public static ReaderFactory create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> config, Provider<OrderRepository> source) {
    return new ReaderFactory(module, config, source);
  }

  @Override
  public ListingRowView get() {
    // The CompositeDisposable provider is resolved before the OrderRepository provider, following
    // argument order.
    return provideReader(module, config.get(), source.get());
  }
}
