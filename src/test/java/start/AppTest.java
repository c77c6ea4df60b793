package start;

import java.lang.reflect.Field;

import app.city.AppSettings;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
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

    @Before
    public void online() {
        AppRun.online();
    }

    /**
     * AppSettings keeps its values in a process-wide instance that outlives one test's
     * Application; dropped so the next test reads its own (empty) preferences.
     */
    @After
    public void forgetSettings() throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
