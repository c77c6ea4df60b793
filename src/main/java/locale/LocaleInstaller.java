package locale;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import localization.LocaleContext;

/**
 * Makes the user's chosen language the locale of the process and of the app's resources.
 */
public final class LocaleInstaller {

    private LocaleInstaller() {
    }

    public static void install(LocaleContext localeContext) {
        Locale locale = new Locale(localeContext.getLanguageCode());
        Locale.setDefault(locale);
        Resources resources = localeContext.getContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
