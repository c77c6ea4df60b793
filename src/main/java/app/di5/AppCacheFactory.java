package app.di5;

import analytics.AnalyticsTracker;
import android.app.Application;

/**
 * Fetches the Application on every get() to call CoreModule.provideAnalytics. The tracker is not
 * kept here.
 */
public final class AppCacheFactory implements ck0.a_2<AnalyticsTracker> {
  private final CoreModule module;

  private final ck0.a_2<Application> application;

  public AppCacheFactory(CoreModule module, ck0.a_2<Application> application) {
    this.module = module;
    this.application = application;
  }

  public static AppCacheFactory create(CoreModule module, ck0.a_2<Application> application) {
    return new AppCacheFactory(module, application);
  }

  /**
   * The result passes through dagger.internal.Preconditions.f.
   */
  public static AnalyticsTracker provideAppCache(CoreModule module, Application application) {
    return dagger.internal.Preconditions.f(module.provideAnalytics(application));
  }

  @Override
  public AnalyticsTracker get() {
    return provideAppCache(module, application.get());
  }
}
