/*
 * Supplies an AnalyticsTracker by handing the Application from its provider to
 * CoreModule.provideAnalytics each time get() runs. No tracker is kept between calls, so each call
 * repeats the lookup and the module call.
 */
package app.di5;

import analytics.AnalyticsTracker;
import android.app.Application;

public final class AppCacheFactory implements javax.inject.Provider<AnalyticsTracker> {
  private final CoreModule module;

  private final javax.inject.Provider<Application> application;

  public AppCacheFactory(CoreModule module, javax.inject.Provider<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static AppCacheFactory create(CoreModule module, javax.inject.Provider<Application> application) {
    return new AppCacheFactory(module, application);
  }

  /**
   * The result passes through dagger.internal.Preconditions.f.
   */
  public static AnalyticsTracker provideAppCache(CoreModule module, Application application) {
    // A null from provideAnalytics makes checkNotNullFromProvides throw NullPointerException
    // instead of returning it.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAnalytics(application));
  }

  @Override
  public AnalyticsTracker get() {
    return provideAppCache(module, application.get());
  }
}
