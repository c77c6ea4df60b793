/*
 * Connects ServiceModule.provideSupportChatStore to javax.inject.Provider so a CourierStatusView
 * can be injected. The module and the CompositeDisposable and AppRepository providers are captured
 * once and never reassigned. get() fetches both dependencies fresh on every call and delegates to
 * the static method, so both entry points share the module call and its null check.
 */
package di;

import app.di5.ServiceModule;
import app.courier.views.CourierStatusView;
import app.api.services.AppRepository;

public final class ServiceModule_ProvideSupportChatStoreFactory implements javax.inject.Provider<CourierStatusView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  public ServiceModule_ProvideSupportChatStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideSupportChatStoreFactory create(ServiceModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider) {
    // Equivalent to the constructor; it calls neither provider.
    return new ServiceModule_ProvideSupportChatStoreFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Direct entry point for callers that already hold an io.reactivex.disposables.CompositeDisposable and an AppRepository.
   */
  public static CourierStatusView provideSupportChatStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // A null result from the module raises NullPointerException in checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSupportChatStore(source, extra));
  }

  @Override
  public CourierStatusView get() {
    return provideSupportChatStore(module, sourceProvider.get(), extraProvider.get());
  }
}
