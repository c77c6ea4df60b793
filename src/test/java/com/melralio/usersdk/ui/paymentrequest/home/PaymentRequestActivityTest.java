package com.melralio.usersdk.ui.paymentrequest.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.util2.PayEventHandler;
import com.google.android.material.tabs.TabLayout;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;
import com.melralio.usersdk.ui.auth.view.AuthHomeActivity;
import com.melralio.usersdk.ui.core.main.view.PayMainActivity;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import com.melralio.usersdk.ui.paymentrequest.incomingrequeust.view.IncomingPaymentRequestDetailsActivity;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pay.publicapi.PayManager;
import start.AppRun;
import start.AppTest;
import stubserver.PaymentRequests;

import static org.robolectric.Shadows.shadowOf;

/**
 * Payment requests (wallet money out, job 4): the wallet profile's payment requests list what other
 * members asked of the user; one opens its details, and declining it with a reason settles it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRequestActivityTest extends AppTest {

    private static final String NUMBER = "01712345678";

    @Before
    public void freshWalletSdk() throws Exception {
        Field instance = PayManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PayManager.Companion.init(AppRun.app(), PayManager.PayClient.USER_APP, null);
        PayManager.Companion.getInstance().setGlobalCallBack(new PayEventHandler() {});
        AppRun.allowLocation();
        Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** Signs in to the wallet from home's wallet tab and opens its profile. */
    private ProfileSettingsActivity openProfile() {
        AppRun.signedIn(server, "1712345678", "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class, PlatformActivity.createIntent(AppRun.app())).setup().get();
        ((TabLayout) home.findViewById(R.id.tabPlatform)).getTabAt(2).select();
        AppRun.settle();
        home.findViewById(R.id.btnOpenWallet).performClick();
        AuthHomeActivity auth = Robolectric.buildActivity(AuthHomeActivity.class, AppRun.nextScreen(home)).setup().get();
        AppRun.settle();
        View signIn = auth.findViewById(R.id.signInTv);
        if (signIn != null && signIn.isShown()) {
            signIn.performClick();
            AppRun.settle();
        }
        View root = auth.getWindow().getDecorView();
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.numberEt && v instanceof EditText)).setText(NUMBER);
        ((EditText) AppRun.find(root, v -> v.getId() == R.id.pinEt)).setText("12345");
        auth.findViewById(R.id.submitBtnPay).performClick();
        PayMainActivity wallet = Robolectric.buildActivity(PayMainActivity.class, AppRun.nextScreen(auth)).setup().get();
        AppRun.settle();
        wallet.findViewById(R.id.ivProfile).performClick();
        ProfileSettingsActivity profile = Robolectric.buildActivity(ProfileSettingsActivity.class, AppRun.nextScreen(wallet)).setup().get();
        AppRun.settle();
        return profile;
    }

    @Test
    public void anIncomingRequestOpensAndIsDeclinedWithAReason() {
        server.wallet().open(NUMBER, "Rahim Uddin", "12345");
        server.wallet().open("01812345678", "Karim Mia", "54321");
        String id = server.wallet().paymentRequests().ask("01812345678", NUMBER, 20000, "Lunch");
        ProfileSettingsActivity profile = openProfile();

        profile.findViewById(R.id.rlPaymentRequest).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(PaymentRequestActivity.class.getName(), screen(next));
        PaymentRequestActivity requests = Robolectric.buildActivity(PaymentRequestActivity.class, next).setup().get();
        RecyclerView incoming = requests.findViewById(R.id.rvIncomingList);
        assertTrue(AppRun.runUntil(() -> incoming.isShown() && incoming.getChildCount() == 1));
        AppRun.settle();
        assertTrue(AppRun.texts(incoming).toString(), AppRun.texts(incoming).contains("01812-345678"));

        incoming.getChildAt(0).performClick();
        Intent open = AppRun.nextScreen(requests);
        assertEquals(IncomingPaymentRequestDetailsActivity.class.getName(), screen(open));
        IncomingPaymentRequestDetailsActivity details = Robolectric.buildActivity(IncomingPaymentRequestDetailsActivity.class, open).setup().get();
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.btnReject).isShown()));
        AppRun.settle();
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).contains("Lunch"));

        // Decline: the reason sheet, then the request is settled with that reason.
        details.findViewById(R.id.btnReject).performClick();
        AppRun.settle();
        Fragment sheet = details.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.noteEt) != null).findFirst().get();
        ((EditText) sheet.requireView().findViewById(R.id.noteEt)).setText("Not mine");
        sheet.requireView().findViewById(R.id.saveTv).performClick();
        PaymentRequests.Request request = server.wallet().paymentRequests().request(id);
        assertTrue(AppRun.runUntil(() -> "rejected".equals(request.status) && details.findViewById(R.id.tvReason).isShown()));
        AppRun.settle();
        assertEquals("Not mine", request.reason);
        assertTrue(details.findViewById(R.id.btnDone).isShown());

        // Back on the list, the row shows the request declined.
        details.findViewById(R.id.btnDone).performClick();
        shadowOf(requests).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        AppRun.settle();
        String declined = requests.getString(R.string.request_status_rejected);
        assertTrue(AppRun.texts(incoming).toString(), AppRun.texts(incoming).contains(declined));
    }
}
