package app.di5;

import app.api.services.OrderRepository;
import app.ui.listing.ListingRowView;

/**
 * Yields a ListingRowView from ZenleVikModule.provideIntercityBooking. Nothing is cached,
 * so each get() repeats the module call.
 */
public final class ReaderFactory implements ck0.a_2<ListingRowView> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<OrderRepository> source;

  public ReaderFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ListingRowView provideReader(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return dagger.internal.Preconditions.f(module.provideIntercityBooking(config, source));
  }

  public static ReaderFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> config, ck0.a_2<OrderRepository> source) {
    return new ReaderFactory(module, config, source);
  }

  @Override
  public ListingRowView get() {
    // Java evaluates arguments left to right, so config.get() runs before source.get().
    return provideReader(module, config.get(), source.get());
  }
}
