/*
 * Supplies a WebViewCallback by handing a CompositeDisposable and an AppRepository, each from its
 * own provider, to ShopModule.provideShopSettingsStore. get() fetches both and delegates to the
 * static provideWebViewCallback, which callers that already hold the instances can use directly.
 * In both paths a null from the module fails the Preconditions check instead of being returned.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.AppRepository;
import app.location3.WebViewCallback;

/**
 * Provides the {@link WebViewCallback} from the {@link ShopModule}.
 */
public final class WebViewCallbackFactory implements Provider<WebViewCallback> {
  private final ShopModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<AppRepository> secondProvider;

  public WebViewCallbackFactory(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<AppRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static WebViewCallbackFactory create(ShopModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<AppRepository> secondProvider) {
    return new WebViewCallbackFactory(module, firstProvider, secondProvider);
  }

  /**
   * Static, so it needs no factory instance. checkNotNullFromProvides throws a
   * NullPointerException rather than letting a null binding reach the caller.
   */
  public static WebViewCallback provideWebViewCallback(ShopModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreApiRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideShopSettingsStore(subscriptions, coreApiRepository));
  }

  @Override public WebViewCallback get() {
    // Java evaluates arguments left to right, so the disposable provider is asked before the
    // repository provider on every call.
    return provideWebViewCallback(module, firstProvider.get(), secondProvider.get());
  }
}
