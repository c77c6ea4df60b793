package app.di5;

import app.api.services.AppRepository;
import notification.NotificationStore;

/**
 * Provides the {@link NotificationStore} from the {@link ServiceModule}.
 */
public final class HistoryPresenterFactory implements javax.inject.Provider<NotificationStore> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;

  public HistoryPresenterFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static HistoryPresenterFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider) {
    return new HistoryPresenterFactory(module, firstProvider, secondProvider);
  }
  public static NotificationStore provideNotificationStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNotificationStore(subscriptions, coreRepository));
  }

  @Override public NotificationStore get() {
    return provideNotificationStore(module, firstProvider.get(), secondProvider.get());
  }
}
