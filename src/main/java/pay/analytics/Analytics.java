/*
 * Keeps process-wide Firebase Analytics and Crashlytics handles in static fields so that static
 * helpers can log events, messages, exceptions and the user id from anywhere. A caller builds one
 * instance, which records itself in instance and initializes SessionManager, then chains the with
 * methods to install the handles and a session listener. Each static helper checks its handle
 * first, so calls made before the handles are installed are dropped silently.
 */
package pay.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callback2.ScreenListener;
import app.session.SessionManager;
import okhttp3.Interceptor;

public final class Analytics {

    /**
     * Reassigned by every constructor call, so it always points to the most recently built
     * instance.
     */
    public static Analytics instance;
    private Interceptor config;
    /**
     * Static and written only while still null, so the first non-null handle passed to
     * withAnalytics stays for the life of the process.
     */
    private static FirebaseAnalytics analytics;
    private static FirebaseCrashlytics crashlytics;

    public interface Event {

    }

    public interface ResultData {

    }

    public interface ResultListener {
        void onResult(ResultData resultData);
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static void logMessage(String message) {
        if (crashlytics != null) {
            crashlytics.log(message);
        }
    }

    /**
     * Any exception from Firebase is swallowed, so a failed event never breaks the calling flow.
     */
    public static void logEvent(String eventName, Bundle params, boolean flag) {

        try {
            if (analytics != null) {
                analytics.logEvent(eventName, params);
            }
        } catch (Exception ignored) {
        }
    }

    public static void recordException(Exception e) {
        if (crashlytics != null) {
            crashlytics.recordException(e);
        }
    }

    /**
     * SessionManager.init runs here, before a chained withSessionHandler call reaches
     * SessionManager.getInstance.
     */
    public Analytics(Context context, Interceptor config) {
        this.config = config;
        instance = this;

        SessionManager.init(context);
    }

    public Analytics withAnalytics(FirebaseAnalytics analytics) {
        if (Analytics.analytics == null) {
            Analytics.analytics = analytics;
        }

        return this;
    }

    /**
     * Only the first non-null handle is kept; later calls leave the stored one in place.
     */
    public Analytics withCrashlytics(FirebaseCrashlytics crashlytics) {
        if (Analytics.crashlytics == null) {
            Analytics.crashlytics = crashlytics;
        }
        return this;
    }

    /**
     * A null listener leaves any listener already set on the session unchanged.
     */
    public Analytics withSessionHandler(ScreenListener sessionListener) {
        if (sessionListener != null) {
            SessionManager.getInstance().setSessionListener(sessionListener);
        }

        return this;
    }

    public static void logEventWithoutFlag(String eventName, Bundle params) {
        logEvent(eventName, params, false);
    }

    /**
     * Tags later events with the wallet user id. Does nothing until the analytics handle is set.
     */
    public static void setUserId(String userId) {
        if (analytics != null) {
            analytics.setUserId(userId);
        }
    }

    public Interceptor getConfig() {
        return config;
    }
}
