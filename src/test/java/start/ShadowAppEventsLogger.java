package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * The host's part of the Facebook SDK's start: on a device the manifest's FacebookInitProvider
 * initialises the SDK before Application.onCreate; Robolectric installs no content providers, so
 * this does that step at the Application's activateApp call, then runs the SDK's own activateApp.
 */
@Implements(AppEventsLogger.class)
public class ShadowAppEventsLogger {

    @Implementation
    protected static void activateApp(Application application) {
        // No Play services here: the SDK's bind to the advertising-id service is refused at once, as on
        // such a device, instead of waiting for ever on a pool thread that every later AsyncTask then lacks.
        org.robolectric.Shadows.shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(application);
        }
        reflector(AppEventsLoggerReflector.class).activateApp(application);
    }

    @ForType(AppEventsLogger.class)
    interface AppEventsLoggerReflector {
        @Static
        @Direct
        void activateApp(Application application);
    }
}
