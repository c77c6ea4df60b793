/*
 * Obtains a CourierSearchView from ServiceModule.provideSupportTicketStore on each request. The
 * factory holds only the module and two providers, set at construction. get() reads the
 * CompositeDisposable, then the AppRepository, and sends both through the static method; since
 * nothing is stored, every get() runs the module again.
 */
package di;

import app.di5.ServiceModule;
import app.courier.views.CourierSearchView;
import app.api.services.AppRepository;

public final class ServiceModule_ProvideSupportTicketStoreFactory implements javax.inject.Provider<CourierSearchView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<AppRepository> extraProvider;

  public ServiceModule_ProvideSupportTicketStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<AppRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ServiceModule_ProvideSupportTicketStoreFactory create(ServiceModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<AppRepository> extraProvider) {
    // Creating the factory this way invokes neither provider.
    return new ServiceModule_ProvideSupportTicketStoreFactory(module, sourceProvider, extraProvider);
  }

  public static CourierSearchView provideSupportTicketStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra) {
    // checkNotNullFromProvides throws NullPointerException rather than return a null
    // CourierSearchView.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSupportTicketStore(source, extra));
  }

  @Override
  public CourierSearchView get() {
    return provideSupportTicketStore(module, sourceProvider.get(), extraProvider.get());
  }
}
