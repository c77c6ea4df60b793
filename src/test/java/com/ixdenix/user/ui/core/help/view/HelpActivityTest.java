/*
 * Signs a user in, taps the help screen's FAQ row, and checks that the started intent targets the
 * in-app browser. The browser's url extra has to hold the expected FAQ address.
 */
package com.ixdenix.user.ui.core.help.view;

import static org.junit.Assert.assertEquals;
import static start.AppRun.screen;

import android.content.Intent;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The help screen: its FAQ item opens the country's FAQ page in the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AppTest {

    @Test
    public void faqOpensTheCountrysFaqPage() {
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.rlFaq).performClick();

        // Only the started intent is checked. The browser itself is never built.
        Intent next = AppRun.nextScreen(help);
        assertEquals(IxdenixBrowserActivity.class.getName(), screen(next));
        assertEquals("https://help.rides.example/category/user-help-center/", next.getStringExtra("url"));
    }
}
