/*
 * Supplies an OngoingOrdersView by passing a CompositeDisposable and an AppRepository, each pulled
 * from its own provider, to ServiceModule.provideLoyaltyStore. The static create and the
 * constructor only store the three inputs. Nothing is resolved until get(), and this class keeps
 * no result, so every get() repeats the provider lookups and the module call.
 */
package app.di5;

import app.api.services.AppRepository;
import app.ui.ongoing.OngoingOrdersView;

public final class AdapterFactory implements javax.inject.Provider<OngoingOrdersView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<AppRepository> source;

  public AdapterFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static AdapterFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    return new AdapterFactory(module, config, source);
  }

  /**
   * Static for callers that already have resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static OngoingOrdersView provideAdapter(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws
    // NullPointerException if it is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLoyaltyStore(config, source));
  }

  @Override
  public OngoingOrdersView get() {
    return provideAdapter(module, config.get(), source.get());
  }
}
