package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixdenix.user.base.IxdenixApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.city.AppSettings;
import app.model5.UserProfile;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.StubServer;

/**
 * What the tests and the start command share: the running app, the device (permissions,
 * location), the user's state as the app stores it, and waiting for the main looper, which
 * network replies reach from the app's worker threads.
 */
public final class AppRun {

    private AppRun() {
    }

    public static IxdenixApplication app() {
        return (IxdenixApplication) RuntimeEnvironment.getApplication();
    }

    /** The server's app settings, fetched and saved as the start chain saves them (service flags, pages, limits). */
    public static void saveServerSettings() {
        app.settings3.AppSettings[] settings = {null};
        app().getAppComponent().getMainCacheApi().getAppSettings(null, null,
                new app.callback3.ResultCallback<app.settings3.AppSettings>() {
                    @Override
                    public void onSuccess(app.settings3.AppSettings result) {
                        settings[0] = result;
                    }

                    @Override
                    public void onError(app.error.model.ApiError error) {
                    }
                });
        if (!runUntil(() -> settings[0] != null)) throw new AssertionError("no app settings from the server");
        app.settings3.SettingsSyncer.INSTANCE.saveSettings(app(), settings[0]);
    }

    /**
     * The top-up SDK and the old wallet core are process-wide singletons (with their preferences and
     * API clients) that the run's first Application started: started again the way this test's
     * Application starts them.
     */
    public static void restartTopUp() throws Exception {
        org.robolectric.Robolectric.buildContentProvider(com.squareup.picasso.PicassoProvider.class).create();
        for (String[] field : new String[][] {{"app.topup.TopUpManager", "instance"},
                {"topup.api.TopUpApiProvider", "apiService"}, {"topup.api.TopUpRepositoryImpl", "instance"},
                {"topup.api.TopUpPreferencesImpl", "instance"}, {"app.api.ApiClient", "apiService"},
                {"pay.analytics.WalletManager", "instance"}}) {
            java.lang.reflect.Field instance = Class.forName(field[0]).getDeclaredField(field[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.lang.reflect.Method start = IxdenixApplication.class.getDeclaredMethod("initTracking");
        start.setAccessible(true);
        start.invoke(app());
    }

    /** The launcher intent, as the home screen would start the app (from the manifest). */
    public static Intent launchIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** The device is online: its active network has internet, as the app checks before each request. */
    public static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** The device is offline: its active network has no internet. */
    public static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /** The device: location (and notifications, asked with it from Android 13) allowed, location on. */
    public static void allowLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
    }

    /** The device: a back and a front camera, for a test that opens a camera screen (Robolectric's device has none). */
    public static void cameras() {
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", camera(CameraMetadata.LENS_FACING_BACK));
        shadowOf(cameras).addCamera("1", camera(CameraMetadata.LENS_FACING_FRONT));
    }

    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // CameraX's internal PRIVATE, YUV_420_888 and BLOB, no larger than the test display.
        for (int format : new int[] {0x22, 0x23, 0x21}) sizes.addOutputSize(format, new Size(320, 240));
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        return camera;
    }

    /**
     * A user who signed in on this device before: the server holds the session, the app the
     * token and profile as sign-in stores them. Status 1 is what the app keeps once the user is
     * registered with the wallet, so no wallet sign-in is started.
     */
    public static void signedIn(StubServer server, String phone, String name) {
        if (name != null) server.users().register(phone, name);
        UserProfile profile = new UserProfile();
        profile.setToken(server.users().signIn(phone));
        profile.setTokenType("Bearer");
        profile.setPhoneNo(phone);
        profile.setMobileNumberVerified("1");
        profile.setUserName(name);
        AppSettings settings = AppSettings.getInstance(app());
        settings.saveAuthData(app(), profile);
        settings.setCountryId("1");
        settings.setHaveSeenLanding(true);
        settings.setUserRegistrationStatus(1);
    }

    /** Runs the main looper (100 ms steps of its clock) until the condition holds, at most ~60 s. */
    public static boolean runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets replies already on their way reach the main looper (about a second). */
    public static void settle() {
        int[] steps = {0};
        runUntil(() -> ++steps[0] > 20);
    }

    /** The next screen the activity opened, waiting for it; fails when none opens. */
    public static Intent nextScreen(Activity activity) {
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " opened no screen", next);
        return next;
    }

    /** The class name of the screen the intent opens. */
    public static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** The texts the shown views hold, in view-tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** The first shown view under root that matches, or null. */
    public static View find(View root, Predicate<View> match) {
        if (!root.isShown()) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view as a finger does: only a view that is shown, enabled and wider and taller than 0. */
    public static void tap(View view) {
        // An id the code set (a rating star's 1..5) has no resource name.
        String name = view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is disabled", view.isEnabled());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Fails when two of the views, shown and sized, cover each other on the screen. */
    public static void assertApart(View... views) {
        for (int i = 0; i < views.length; i++) {
            for (int j = i + 1; j < views.length; j++) {
                Rect first = bounds(views[i]);
                Rect second = bounds(views[j]);
                assertFalse(views[i] + " lies on " + views[j], Rect.intersects(first, second));
            }
        }
    }

    private static Rect bounds(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Draws the root (an activity's, sheet's or dialog's decor view) as a PNG, target/screens/name.png, to be
     * looked at; the test draws under {@code @GraphicsMode(NATIVE)} on a phone-sized screen.
     */
    public static File draw(View root, String name) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /**
     * Starts WorkManager for this test's Application, as androidx.startup's provider does on a
     * device (Robolectric installs no providers): jobs run on the thread that enqueues them, on an
     * in-memory database, once their constraints hold. Replaces (and closes) the one an earlier test
     * started.
     * The app runs in its default process, named after the package as on a device (Robolectric's
     * ApplicationInfo leaves processName unset), and the device's network is validated, which
     * WorkManager's CONNECTED constraint asks for from Android 8.
     */
    public static WorkManager workManager() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Runnable::run)
                .setTaskExecutor(Runnable::run)
                .setDefaultProcessName(app().getPackageName())
                .build();
        WorkManagerImpl earlier = WorkManagerImpl.getInstance();
        if (earlier != null) earlier.getWorkDatabase().close();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        return WorkManager.getInstance(app());
    }
}
