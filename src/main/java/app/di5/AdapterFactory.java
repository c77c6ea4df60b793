package app.di5;

import app.api.services.AppRepository;
import app.ui.ongoing.OngoingOrdersView;

/**
 * The OngoingOrdersView comes from ServiceModule.provideLoyaltyStore. Each get() fetches config
 * and source again and repeats the call.
 */
public final class AdapterFactory implements ck0.a_2<OngoingOrdersView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<AppRepository> source;

  public AdapterFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static AdapterFactory create(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source) {
    return new AdapterFactory(module, config, source);
  }

  /**
   * Static for callers that already have resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static OngoingOrdersView provideAdapter(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source) {
    return dagger.internal.Preconditions.f(module.provideLoyaltyStore(config, source));
  }

  @Override
  public OngoingOrdersView get() {
    return provideAdapter(module, config.get(), source.get());
  }
}
