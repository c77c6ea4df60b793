package app.di5;

import app.api.services.OrderRepository;
import app.courier.quotation.QuotationPresenter;

/**
 * Yields a QuotationPresenter from ZenleVikModule.provideIntercityHistory. It takes the
 * same module and dependency types as the IntercitySupport factory but produces a different type.
 */
public final class ZenleVikModuleProvideIntercityHistoryFactory implements ck0.a_2<QuotationPresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<OrderRepository> keyProvider;

  /**
   * A null provider is kept as given. It fails with a NullPointerException only once get()
   * dereferences it.
   */
  public ZenleVikModuleProvideIntercityHistoryFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<OrderRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static ZenleVikModuleProvideIntercityHistoryFactory create(ZenleVikModule zenleVikModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<OrderRepository> provider2) {
    return new ZenleVikModuleProvideIntercityHistoryFactory(zenleVikModule, provider, provider2);
  }

  public static QuotationPresenter provideIntercityHistory(ZenleVikModule zenleVikModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, OrderRepository orderRepository) {
    return dagger.internal.Preconditions.f(zenleVikModule.provideIntercityHistory(mainDisposable, orderRepository));
  }

  @Override
  public QuotationPresenter get() {
    return provideIntercityHistory(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
