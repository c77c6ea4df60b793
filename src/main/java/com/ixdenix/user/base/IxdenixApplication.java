/*
 * Application entry point that builds the dependency component, keeps the process-wide singletons
 * it hands out, and sets up the Firebase, pay, chat, push and top-up SDKs at startup. onCreate
 * stores the static instance, builds appComponent, registers activity lifecycle callbacks and only
 * then calls initApp. initApp pulls services from appComponent into fields and then runs the init
 * steps, so appComponent must exist before any of them. The SDK callbacks registered here read the
 * shared currentActivity field, which the lifecycle callbacks keep pointing at the latest created,
 * started or resumed activity. Later callers reach all of this through getInstance and the
 * getters.
 */
package com.ixdenix.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.support.view.CurrentTicketsActivity;

import analytics.AnalyticsTracker;
import app.address7.LocationTracker;
import app.address7.OngoingState;
import app.address7.PermissionHelper;
import app.address7.SocketManager;
import app.bootstrap.Bootstrap;
import app.callback2.DefaultScreenListener;
import app.city.AppSettings;
import app.city.ServiceDataSource;
import app.deeplink2.DeeplinkHandler;
import app.di4.AppComponent2;
import app.di4.MainProvider;
import app.di5.ApplicationModule;
import app.ids.ChatSdk;
import app.mitazo.InAppDialogController;
import app.network2.PassThroughInterceptor;
import app.stringset.StatusFlags;
import app.stringset.StringSet;
import app.topup.TopUpCallback;
import app.topup.TopUpManager;
import app.ui.util.ActivityUtils;
import app.update.InAppUpdateController;
import app.util2.AndroidUtils;
import app.util2.AppHelpersKt;
import app.util2.AppUtils;
import app.util2.GeofenceStore;
import app.util2.PayEventHandler;
import app.util2.PrefsManager;
import util.TopUpInitializer;
import order.OrderUpdateHandler;
import pay.analytics.Analytics;
import pay.publicapi.PayManager;
import pushtoken.PushCallbacks;
import support.SupportService;
import events.ScreenEvent;
import locale.LocaleInstaller;
import localization.LocaleContext;
import basecontext.BaseContextHelper;
import app.work.WorkScheduler;
import notification.NotificationHandler;

public class IxdenixApplication extends MultiDexApplication{

    private MainProvider appComponent;
    private static IxdenixApplication instance;
    private StatusFlags navigator;
    private Activity currentActivity;
    private int activityCount = 0;
    private DeeplinkHandler locationManager;
    private InAppDialogController topUpTracker;
    private LocationTracker networkClient;
    private OngoingState localStore;
    private ServiceDataSource userSession;
    private AnalyticsTracker errorLogger;
    private PermissionHelper helperCache;
    private SupportService sessionCache;
    private StringSet cartManager;
    private InAppUpdateController paymentManager;
    private OrderUpdateHandler ratingManager;
    private SocketManager remoteConfig;
    private PassThroughInterceptor crashReporter;

    public static final String TAG = IxdenixApplication.class.getSimpleName();

    /**
     * Fetches services from appComponent into fields and then runs each init step in a fixed
     * order. initErrorLogger runs before initSession and initTracking because their callbacks use
     * errorLogger directly, without a null check.
     */
    private void initApp() {
        // Set up the default Firebase app if it has not been initialised yet
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            FirebaseApp.initializeApp(getApplicationContext(), FirebaseOptions.fromResource(getApplicationContext()));
        }
        // These fields are filled here rather than lazily. The lifecycle callbacks use
        // topUpTracker, and Android creates activities only after Application.onCreate has
        // returned.
        navigator = new StatusFlags();
        remoteConfig = appComponent.getMainReferralApi();
        networkClient = appComponent.getMainWidgetApi();
        localStore =  appComponent.getMainRiskApi();
        cartManager = appComponent.getMainBannerApi();
        topUpTracker = appComponent.getMainCalendarApi();
        paymentManager = appComponent.getMainExportApi();
        ratingManager = appComponent.getMainNoticeApi();

        initLocale();
        initCrashReporting();
        initAnalytics();
        initNetworkClient();
        initLocationManager();
        initErrorLogger();
        initHelperCache();
        initPushNotifications();
        initSession();
        initTracking();
        GeofenceStore.initialize();
    }

    /**
     * Starts the chat SDK with resolveAccessToken as its token source. Its session-expired and
     * network callbacks act on whatever currentActivity holds when they fire, which is null if no
     * activity is tracked.
     */
    private void initSession() {
        ChatSdk.Companion.init(this::resolveAccessToken, appComponent.getMainAssetsApi(), null, new ChatSdk.ErrorListener() {
            @Override
            public void onError(Exception ex) {
               errorLogger.logException(ex);
            }

            @Override
            public void onSessionExpired() {
                AppUtils.setupStatusBar(currentActivity);
            }

            @Override
            public void onNetworkUnavailable() {
                AppUtils.checkForceUpdate(currentActivity);
            }
        });
    }

    /**
     * Takes the ServiceDataSource from the component and clears its cache once at each process
     * start.
     */
    private void initNetworkClient() {
        userSession = appComponent.getMainSearchApi();
        userSession.clearCache();
    }

    /**
     * Starts the pay SDK as the user-app client and sets a PayEventHandler with no overrides as
     * its global callback.
     */
    private void initAnalytics() {
        PayManager.Companion.init(this, PayManager.PayClient.USER_APP, null);
        PayEventHandler eventHandler = new PayEventHandler() {};
        PayManager.Companion.getInstance().setGlobalCallBack(eventHandler);
    }

    /**
     * Hooks the push SDK: new tokens trigger re-registration, incoming messages go to
     * NotificationHandler, and errors are logged.
     */
    private void initPushNotifications() {
        PushCallbacks.Companion.initialize();
        PushCallbacks.Companion.requireInstance().setCallBack(new PushCallbacks.Listener() {
            @Override
            public void onNewToken(String token) {
                // Registration happens only for users whose mobile number is verified. The "is fcm
                // registered" flag is first reset to "0", and then background work is queued to
                // send the token.
                if (AppSettings.getInstance(instance).isMobileNumberVerified(instance)) {
                    AndroidUtils.savePreference(getApplicationContext(), "is fcm registered", "0");
                    WorkScheduler.enqueuePushTokenRegistration(instance);
                }
            }

            @Override
            public void onNotification(Bundle data) {
                try {
                    // A new handler is built for each message. The catch keeps a failing payload
                    // from propagating back into the push SDK, and getErrorLogger creates the
                    // logger if it is still null.
                    NotificationHandler notificationHandler = new NotificationHandler(getApplicationContext(), getApplicationContext());
                    notificationHandler.onMessageReceived(data);
                } catch (Exception ex) {
                    ActivityUtils.ignoreException(ex);
                    getErrorLogger().logException(ex);
                }
            }

            @Override
            public void onError(Exception ex) {
                getErrorLogger().logException(ex);
            }
        });
    }

    /**
     * Starts the top-up SDK with CurrentTicketsActivity as its activity class and forwards its
     * analytics events to logEvent. Its success callback refreshes the status bar of the current
     * activity, and any exception there is swallowed.
     */
    private void initTracking() {

        TopUpManager.Companion.init(this, appComponent.getMainAssetsApi(), null);

        TopUpManager.Companion.getInstance().setActivityClass(CurrentTicketsActivity.class);

        TopUpInitializer.init(this);

        TopUpManager.Companion.getInstance().setListener((name, params) -> {
            logEvent(name, params);
        });

        TopUpManager.Companion.getInstance().setCallback(new TopUpCallback() {
            @Override
            public void onSuccess() {
                try {
                    AppUtils.setupStatusBar(currentActivity);
                } catch (Exception ex) {
                    ActivityUtils.ignoreException(ex);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Only Exception subclasses reach reportError, so a Throwable that is an Error is
                // dropped here.
                if (error instanceof Exception) {
                    reportError((Exception)error);
                }
            }
        });
    }

    /**
     * Builds the Analytics helper with a screen listener and the Firebase Analytics and
     * Crashlytics instances.
     */
    private void initCrashReporting() {

        new Analytics(this, null)
                .withSessionHandler(new DefaultScreenListener() {
                    @Override
                    public void onResume2() {
                        if (instance != null) {
                            // Each onResume2 sets the user registration status to 1 on the shared
                            // AppSettings.
                            AppSettings.getInstance(instance.getApplicationContext()).setUserRegistrationStatus(1);
                        }
                    }
                    @Override
                    public void onStart() {
                        // A sticky post keeps the latest ScreenEvent for subscribers that register
                        // after it was sent.
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ScreenEvent());
                    }
                    @Override
                    public void onStop() {
                    }
                })
                .withAnalytics(FirebaseAnalytics.getInstance(this))
                .withCrashlytics(FirebaseCrashlytics.getInstance());
    }

    /**
     * Forwards progress only when the tracked activity is a BaseActivity. In every other case,
     * including no activity, the call does nothing.
     */
    public void updateActivityProgress(double progress) {
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showPriceBottomSheet(progress);
        }
    }

    /**
     * Unlike getErrorLogger, this does not create the logger, so errors reported before
     * initErrorLogger are dropped.
     */
    public void reportError(Exception error) {
        if (errorLogger != null) {
            errorLogger.logException(error);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The helper is attached right after super so the base context is wrapped before onCreate
        // runs.
        BaseContextHelper.attach(this);
    }

    @Override

    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else, so code reached later in onCreate, such as the
        // push and session callbacks, can already call getInstance.
        instance = this;
        appComponent = AppComponent2.newBuilder().appModule(new ApplicationModule(this)).build();
        AppEventsLogger.activateApp(this);

        PrefsManager.getInstance().init(getApplicationContext());

        AppSettings.getInstance(getApplicationContext());

        // The session created by Bootstrap is kept in crashReporter and used nowhere else in this
        // class.
        crashReporter = new Bootstrap(this).createSession();

        // currentActivity is set on create, start and resume and cleared when that activity is
        // destroyed. activityCount only grows on create and drops only through
        // resetActivityCount.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                activityCount++;

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the reference only if the destroyed activity is the current one, so
                // destroying a background activity does not drop the activity on screen.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The match is made on the simple class name string, so any activity class named
                // TopUpMainActivity in any package triggers the reset.
                if(activity.getClass().getSimpleName().equals("TopUpMainActivity")){
                    topUpTracker.resetState();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Each resume of the top-up home screen reports the "topup"/"home" screen state
                // before the activity becomes current.
                if(activity.getClass().getSimpleName().equals("TopUpMainActivity")){
                    topUpTracker.trackScreenState("topup", "home");
                }

                currentActivity = activity;

            }
        });

        initApp();
    }

    /**
     * Created on first call from the component and cached after that.
     */
    public SupportService getSessionCache() {
        if (sessionCache == null) sessionCache = appComponent.getMainInboxApi();
        return sessionCache;
    }

    /**
     * Usually already set by initHelperCache during initApp; this lazy branch only covers calls
     * made before that step.
     */
    public PermissionHelper getHelperCache() {
        if (helperCache == null) helperCache = appComponent.getMainFraudApi();
        return helperCache;
    }

    /**
     * Lazily runs initErrorLogger, so this getter does not return null once appComponent exists.
     */
    public AnalyticsTracker getErrorLogger() {
        if (errorLogger == null) initErrorLogger();
        return errorLogger;
    }

    /**
     * Dismisses the bottom sheet only on a BaseActivity; otherwise it does nothing.
     */
    public void refreshActivity() {
        if (currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).dismissBottomSheet();
        }
    }

    private void initLocationManager() {
        locationManager = appComponent.getMainHelpApi();
    }

    private void initLocale() {
        LocaleInstaller.install(new LocaleContext(this));
    }

    private void initErrorLogger() {
        errorLogger = appComponent.getMainStatsApi();
    }

    /**
     * Called by the chat SDK whenever it needs a token, and builds the auth header with a null
     * second argument.
     */
    private String resolveAccessToken() {
        return AppHelpersKt.buildAuthHeader(this,null);
    }

    /**
     * Used by the top-up listener and relies on initErrorLogger having run earlier in initApp.
     */
    private void logEvent(String eventName, Bundle bundle) {
        errorLogger.logEvent(eventName, bundle);
    }

    public static IxdenixApplication getInstance() {
        return instance;
    }

    /**
     * Public and unconditional: each call replaces helperCache with whatever the component returns
     * at that moment.
     */
    public void initHelperCache() {
        helperCache = appComponent.getMainFraudApi();
    }

    /**
     * Resets the counter that onActivityCreated increments; nothing else in this class lowers it.
     */
    public void resetActivityCount(){
        activityCount = 0;
    }

    public int getActivityCount(){
        return activityCount;
    }

    public StringSet getCartManager() {
        return cartManager;
    }


    public MainProvider getAppComponent() {
        return appComponent;
    }

    public StatusFlags getNavigator() {
        return navigator;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public DeeplinkHandler getLocationManager() {
        return locationManager;
    }

    public InAppDialogController getTopUpTracker() {
        return topUpTracker;
    }

    /**
     * Returns the paymentManager field, which holds the InAppUpdateController taken from
     * getMainExportApi.
     */
    public InAppUpdateController getRatingManager() { return paymentManager; }

    public LocationTracker getNetworkClient() { return networkClient; }

    /**
     * Created with the application object itself, unlike the component-backed fields filled in
     * initApp.
     */
    private final HomeTabState homeTabState = new HomeTabState();

    public HomeTabState getHomeTabState() { return homeTabState; }

    public OngoingState getLocalStore() { return localStore; }

    public ServiceDataSource getUserSession() { return userSession; }

    /**
     * Returns the ratingManager field, which holds the OrderUpdateHandler taken from
     * getMainNoticeApi.
     */
    public OrderUpdateHandler getPaymentManager() { return ratingManager; }

    public SocketManager getRemoteConfig() {
        return remoteConfig;
    }
}
