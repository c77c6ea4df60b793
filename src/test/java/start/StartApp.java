package start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubserver.StubServer;

/**
 * The start command: {@code mvn -B -q test -Dtest=StartApp}. Boots the Application from the
 * manifest under Robolectric, opens the launcher, lets it route and prints the screen it reached
 * with the texts it shows (also written to target/start.txt). The app talks to the stand-in
 * server, unless -Dixdenix.api.url names another one. Its name matches no test pattern, so the
 * test command does not run it. -Dstart.phone=<number> starts as that user, already signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static StubServer server;

    @BeforeClass
    public static void pointAtServer() throws IOException {
        FakeAndroidKeyStore.install();
        if (System.getProperty(StubServer.API_URL_PROPERTY) == null) {
            server = new StubServer();
            server.startAndPointApp();
        }
    }

    @AfterClass
    public static void stopServer() throws IOException {
        if (server != null) server.shutdown();
    }

    @Test
    public void start() throws Exception {
        StringBuilder out = new StringBuilder();
        out.append("API: ").append(System.getProperty(StubServer.API_URL_PROPERTY)).append('\n');
        out.append("Application: ").append(AppRun.app().getClass().getName()).append('\n');
        // The device lets the app use location, as a user who allows it on first start.
        AppRun.allowLocation();
        AppRun.online();
        // -Dstart.phone=<number>: start as that user, signed in on an earlier run (stand-in server only).
        String phone = System.getProperty("start.phone");
        if (phone != null && server != null) AppRun.signedIn(server, phone, "Start User");

        Intent launch = AppRun.launchIntent();
        Class<? extends Activity> launcher = Class.forName(AppRun.screen(launch)).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        out.append("Launcher: ").append(launcher.getName()).append('\n');

        AppRun.runUntil(() -> Shadows.shadowOf(first).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(first).getNextStartedActivity();
        Activity reached = first;
        if (next != null) {
            try {
                Class<? extends Activity> target = Class.forName(AppRun.screen(next)).asSubclass(Activity.class);
                reached = Robolectric.buildActivity(target, next).setup().get();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                AppRun.settle();
            } catch (RuntimeException | ClassNotFoundException e) {
                out.append("Could not open ").append(AppRun.screen(next)).append(": ").append(e).append('\n');
            }
        }
        out.append("Screen: ").append(reached.getClass().getName()).append('\n');
        out.append("Texts:\n");
        for (String text : AppRun.texts(reached.getWindow().getDecorView())) {
            out.append("  ").append(text.replace('\n', ' ')).append('\n');
        }
        System.out.print(out);
        Files.write(Paths.get("target", "start.txt"), out.toString().getBytes(StandardCharsets.UTF_8));
    }
}
