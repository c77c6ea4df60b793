package start;

import app.util2.GeofenceStore;
import java.util.Arrays;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import java.util.concurrent.ThreadPoolExecutor;

import java.lang.reflect.Field;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;

import app.city.AppSettings;
import app.util2.PrefsManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/**
 * A test class of the running app: its own stand-in server, pointed at before Robolectric creates
 * the manifest's Application.
 */
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        FakeAndroidKeyStore.install();
        server = new StubServer();
        server.startAndPointApp();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Glide is started afresh on this test's Application, as long as its package is installed: torn
     * down after a test, Glide was null between tests, when Robolectric knows no package, and a call
     * left by the ended test then failed its manifest parsing and left Glide unusable for the run.
     * The ended test's views stay laid out, and an image load they start later goes to the old,
     * shut-down executors: those drop it instead of throwing into this test.
     * The animation clock (AnimationUtils' time on the main thread) is started afresh as the test's
     * clock is: kept, it never went back from the ended test's time, and a scroller or animation begun
     * in a frame stood still, drawing frame after frame, until this test's clock caught up with it.
     */
    @Before
    public void online() throws Exception {
        ((ThreadLocal<?>) field(null, android.view.animation.AnimationUtils.class, "sAnimationState")).remove();
        synchronized (Glide.class) {
            Object old = field(null, Glide.class, "glide");
            if (old != null) {
                Object jobs = field(field(old, Glide.class, "engine"), Engine.class, "engineJobFactory");
                for (Field executor : jobs.getClass().getDeclaredFields()) {
                    if (executor.getType() != GlideExecutor.class) continue;
                    executor.setAccessible(true);
                    Object pool = field(executor.get(jobs), GlideExecutor.class, "delegate");
                    ((ThreadPoolExecutor) pool).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
                }
            }
            Glide.tearDown();
            Glide.get(AppRun.app());
        }
        AppRun.online();
    }

    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * AppSettings and PrefsManager keep their values in process-wide instances that outlive one
     * test's Application; dropped so the next test reads its own (empty) preferences. So are the
     * default event bus (screens of an ended test stay subscribed to it). The service zones (GeofenceStore's lists) are emptied too, as in a
     * fresh process, so each test's zones come from its own settings, and the ride session's steps and ride mode,
     * and the food cart (one process-wide object). The ended test's windows are removed: left laid
     * out, their timers and animations kept drawing frames through every later test. Its dialogs are
     * dismissed first: one whose window was only removed still counted as showing, and a reply that
     * came after the test hid it and threw into a later test. Its ride socket
     * is closed: left open, it stayed joined to its user on the class's server and brought that
     * user's ride updates to the next test's screens.
     */
    @After
    public void forgetSettings() throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) dialog.dismiss();
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) windows.removeView(root, true);
        }
        com.neovisionaries.ws.client.WebSocket rideSocket = AppRun.app().getRemoteConfig().getSocket();
        if (rideSocket != null) rideSocket.disconnect();
        for (Class<?> holder : new Class<?>[] {AppSettings.class, PrefsManager.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (List<?> zone : Arrays.asList(GeofenceStore.zoneOne, GeofenceStore.zoneTwo, GeofenceStore.zoneThree, GeofenceStore.zoneFour)) {
            zone.clear();
        }
        ride.model.RideSession.INSTANCE.reset();
        ride.model.RideSession.INSTANCE.setBidding(false);
        cart.CartManager.INSTANCE.clear();
    }
}
