package di;

import app.zenlevik.view.ZenleVikRequestView;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikRequestView from ZenleVikModule.provideIntercityNotification,
 * using an io.reactivex.disposables.CompositeDisposable and an OrderRepository.
 */
public final class ZenleVikModule_ProvideIntercityNotificationFactory implements ck0.a_2<ZenleVikRequestView> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityNotificationFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityNotificationFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityNotificationFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Direct path for callers holding both arguments. The module's result passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikRequestView provideIntercityNotification(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideIntercityNotification(source, extra));
  }

  @Override
  public ZenleVikRequestView get() {
    // Re-reads both providers on each call, source first; nothing is cached.
    return provideIntercityNotification(module, sourceProvider.get(), extraProvider.get());
  }
}
