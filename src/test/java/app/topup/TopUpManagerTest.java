/*
 * Checks the top-up manager as the application sets it up. init stores the interceptor, and
 * getInstance returns the single manager. The activity class, event listener and callback set on
 * it are then read back or invoked through its other methods. Before each test, a reflective reset
 * of the static instance keeps an earlier Application's manager from being returned. The token
 * round trip shows saveToken and reset acting on the same stored value.
 */
package app.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopUpManagerTest {

    /** The manager is a process-wide singleton; an Application of an earlier test may have started it. */
    @Before
    public void forgetManager() throws Exception {
        // Clearing the static instance field makes init below build a new manager. Otherwise
        // getInstance could return one holding another test's interceptor, and the assertSame
        // checks would fail.
        Field instance = TopUpManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void startsTheWayTheApplicationStartsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A pass-through interceptor; only its identity is checked, through
        // getTokenRefreshInterceptor.
        Interceptor interceptor = chain -> chain.proceed(chain.request());
        // As IxdenixApplication.initTracking does.
        TopUpManager.Companion.init(app, interceptor, null);
        TopUpManager manager = TopUpManager.Companion.getInstance();
        manager.setActivityClass(Activity.class);
        List<String> events = new ArrayList<>();
        // Each dispatched event is recorded as its name and its "k" entry, so the bundle's content
        // is checked as well as the event name.
        manager.setListener((name, params) -> events.add(name + "=" + params.getString("k")));
        List<String> results = new ArrayList<>();
        manager.setCallback(new TopUpCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(Throwable error) {
                results.add("error:" + error.getMessage());
            }
        });

        assertSame(interceptor, manager.getTokenRefreshInterceptor());
        assertSame(Activity.class, manager.getActivityClass());

        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        manager.dispatchEvent("top_up_open", bundle);
        assertEquals("[top_up_open=v]", events.toString());

        // The UnauthorizedException reaches the callback's onSuccess and the IllegalStateException
        // reaches onError with its message, giving the expected list below.
        manager.handleError(new UnauthorizedException());
        manager.handleError(new IllegalStateException("boom"));
        assertEquals("[success, error:boom]", results.toString());

        // The token is kept in the top-up preferences and cleared by reset.
        assertEquals("", manager.getSessionToken());
        // Saving sets the value that getSessionToken reads, and reset clears it back to the empty
        // string.
        manager.saveToken("t-1");
        assertEquals("t-1", manager.getSessionToken());
        manager.reset();
        assertEquals("", manager.getSessionToken());

        // The config is available once init has run.
        assertNotNull(manager.getConfig());
    }
}
