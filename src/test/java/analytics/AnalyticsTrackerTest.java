package analytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.language.view.LanguageSelectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import start.AppRun;
import start.AppTest;

/**
 * What screens log goes through the Application's tracker to the served Firebase Analytics and
 * Facebook SDKs, to the platforms that the generated event list names for each event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTrackerTest.FirebaseEvents.class, instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTrackerTest extends AppTest {

    /** Notes the events that reach Firebase Analytics, which then takes them in as it does. */
    @Implements(FirebaseAnalytics.class)
    public static class FirebaseEvents {
        public static final List<String> names = new ArrayList<>();

        @RealObject
        private FirebaseAnalytics analytics;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            names.add(name);
            reflector(Calls.class, analytics).logEvent(name, params);
        }

        @ForType(FirebaseAnalytics.class)
        interface Calls {
            @Direct
            void logEvent(String name, Bundle params);
        }
    }

    @Before
    public void listen() {
        FirebaseEvents.names.clear();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /** The Facebook SDK created an app event of this name (its own app-events log says so). */
    private static boolean facebookGot(String event) {
        return ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream()
                .anyMatch(log -> log.msg.startsWith("Created app event") && log.msg.contains("\"_eventName\":\"" + event + "\""));
    }

    /** The language screen (which the launcher opens on a first start): a language is chosen. */
    private static void chooseLanguage(int label) {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class,
                LanguageSelectionActivity.Launcher.createIntent(AppRun.app())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String text = activity.getString(label);
        View row = AppRun.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull(row);
        row.performClick();
        activity.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void aChosenLanguageReachesFirebaseAndFacebook() {
        chooseLanguage(R.string.english);
        assertTrue("Firebase got no LV2_SelectEng", FirebaseEvents.names.contains("LV2_SelectEng"));
        assertTrue("Facebook got no LV2_SelectEng", facebookGot("LV2_SelectEng"));
    }

    @Test
    public void anEventListedForFirebaseOnlyDoesNotGoToFacebook() {
        chooseLanguage(R.string.nepal_label_ne);
        assertTrue(FirebaseEvents.names.contains("LV2_SelectNep"));
        assertFalse(facebookGot("LV2_SelectNep"));
    }
}
