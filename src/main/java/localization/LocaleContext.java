package localization;

import android.content.Context;

import app.util2.AppUtils;

/**
 * The application context together with the language the user chose in the app's settings.
 */
public class LocaleContext {

    private final Context context;

    public LocaleContext(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The code of the chosen language ("bn", "en" or "ne"), read from the settings on each call.
     */
    public String getLanguageCode() {
        return AppUtils.getLanguageCode(context);
    }
}
