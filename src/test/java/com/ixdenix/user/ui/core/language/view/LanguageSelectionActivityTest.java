/*
 * Opens the language screen from its launcher intent and finds the Nepali row by its displayed
 * label. It taps that row and then taps next. It checks the stored language id, the applied
 * locale, and that onboarding is the screen started.
 */
package com.ixdenix.user.ui.core.language.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static start.AppRun.screen;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.onboarding.view.OnboardingActivity;

import app.city.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import start.AppRun;
import start.AppTest;

/** The language screen stores and applies the chosen language, then goes on to onboarding. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest extends AppTest {

    @Test
    public void chosenLanguageIsStoredAppliedAndOnboardingOpens() {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class,
                LanguageSelectionActivity.Launcher.createIntent(AppRun.app())).setup().get();
        // Idling the main looper runs any queued work, so the language rows are in the tree before
        // the search.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String label = activity.getString(R.string.nepal_label_ne);
        // The row is matched on its label text, so it is found wherever it sits in the list.
        View nepali = AppRun.find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()));
        assertNotNull("the Nepali row is not shown", nepali);

        nepali.performClick();
        TextView next = activity.findViewById(R.id.btnNext);
        // The button already reads the Nepali string, so the choice shows on the screen before
        // next is tapped.
        assertEquals(activity.getString(R.string.next_ne), next.getText().toString());
        next.performClick();

        // The id stored for the Nepali choice is 2.
        assertEquals(2, AppSettings.getInstance(activity).getLanguageId());
        assertEquals("ne", activity.getResources().getConfiguration().locale.getLanguage());
        assertEquals(OnboardingActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }
}
