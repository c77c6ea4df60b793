package basecontext;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application from attachBaseContext on, before onCreate has run, for code that needs
 * the process's context that early.
 */
public final class BaseContextHelper {

    private static Context baseContext;

    private BaseContextHelper() {
    }

    public static void attach(Application application) {
        baseContext = application;
    }

    public static Context getBaseContext() {
        return baseContext;
    }
}
