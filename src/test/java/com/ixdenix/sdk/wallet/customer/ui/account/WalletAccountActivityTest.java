/*
 * Drives the wallet account screen end to end under Robolectric. A user who is signed in and has a
 * wallet on the test server goes from home through the account menu and the wallet home's "Account
 * and PIN" card. From there the test changes the PIN, asks for a recovery code and edits the name.
 * Each screen is built from the intent the previous one started, read by AppRun.nextScreen, so the
 * screens must be created in this order. The session's phone and tokens are set before any screen
 * starts, and the server's account record is checked after each change.
 */
package com.ixdenix.sdk.wallet.customer.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ixdenix.sdk.wallet.customer.ui.accountedit.WalletAccountEditActivity;
import com.ixdenix.sdk.wallet.customer.ui.changepin.WalletChangePinActivity;
import com.ixdenix.sdk.wallet.customer.ui.home.WalletHomeActivity;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.session.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The wallet home's account and PIN card: the owner, a PIN change, a PIN recovery, the name's edit. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountActivityTest extends AppTest {

    /**
     * Local number without its leading zero. The wallet is keyed by "0" + PHONE, here
     * "01712000179", while AppRun.signedIn takes the bare number.
     */
    private static final String PHONE = "1712000179";

    @Test
    public void theAccountCardShowsTheOwnerAndChangesThePin() throws Exception {
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        AppRun.restartTopUp();
        AppRun.online();
        // The wallet is opened with PIN "1234", which is the current PIN the change step types
        // below.
        server.wallet().open("0" + PHONE, "Rahim Uddin", "1234");
        SessionManager.getInstance().setPhone("0" + PHONE);
        SessionManager.getInstance().setRefreshToken("refresh-1");
        // The access token comes from the server for the same number, so the wallet calls made by
        // the screens are answered for this account.
        SessionManager.getInstance().setAccessToken(server.wallet().accessToken("0" + PHONE));
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clDigipay).performClick();
        WalletHomeActivity wallet = Robolectric.buildActivity(WalletHomeActivity.class, AppRun.nextScreen(account)).setup().get();
        View walletRoot = wallet.getWindow().getDecorView();
        // The wallet home loads the owner asynchronously, so runUntil runs pending work until the
        // name appears; only then is the card list searched.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(walletRoot).contains("Rahim Uddin")));
        View list = walletRoot.findViewById(R.id.walletCardList);
        // Only direct children of the card list match, so the click lands on the card itself
        // rather than on a label nested inside it.
        AppRun.find(list, v -> v.getParent() == list && AppRun.texts(v).contains("Account and PIN")).performClick();
        Intent next = AppRun.nextScreen(wallet);
        assertEquals(WalletAccountActivity.class.getName(), AppRun.screen(next));

        WalletAccountActivity screen = Robolectric.buildActivity(WalletAccountActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        // The account screen shows the owner's name and number, such as "01712000179", as soon as
        // it is set up, so no wait is needed here.
        assertTrue(AppRun.texts(root).containsAll(java.util.Arrays.asList("Rahim Uddin", "0" + PHONE, "Change PIN")));

        root.findViewById(R.id.changePin).performClick();
        Intent change = AppRun.nextScreen(screen);
        assertEquals(WalletChangePinActivity.class.getName(), AppRun.screen(change));
        WalletChangePinActivity changePin = Robolectric.buildActivity(WalletChangePinActivity.class, change).setup().get();
        ((EditText) changePin.findViewById(R.id.currentPinInput)).setText("1234");
        ((EditText) changePin.findViewById(R.id.newPinInput)).setText("4321");
        ((EditText) changePin.findViewById(R.id.pinInput)).setText("4321");
        // The new PIN is typed twice alike, so the submit is expected to go through rather than
        // show an error.
        changePin.findViewById(R.id.submitButton).performClick();
        // The change screen finishing shows that the request was accepted; the next assertion
        // reads the PIN the server stored.
        assertTrue(AppRun.runUntil(changePin::isFinishing));
        assertEquals("4321", server.wallet().account("0" + PHONE).pin);

        // A forgotten PIN sends a code and opens the verification in PIN mode.
        root.findViewById(R.id.recoverPin).performClick();
        // The recovery link is on the account screen, whose root view is still live after the
        // change screen finished.
        Intent verify = AppRun.nextScreen(screen);
        assertEquals(WalletVerificationActivity.class.getName(), AppRun.screen(verify));
        // The "mode_is_pin" extra defaults to false when absent, so this fails unless the account
        // screen sets it to true.
        assertTrue(verify.getBooleanExtra("mode_is_pin", false));
        // A recovery code must already be recorded on the server for the number by the time the
        // verification screen is started.
        assertTrue(server.wallet().lastOtp("0" + PHONE) != null);

        // Edit name: a name with digits is refused; a valid one is saved and the account reloads it.
        root.findViewById(R.id.editName).performClick();
        Intent edit = AppRun.nextScreen(screen);
        assertEquals(WalletAccountEditActivity.class.getName(), AppRun.screen(edit));
        WalletAccountEditActivity editName = Robolectric.buildActivity(WalletAccountEditActivity.class, edit).setup().get();
        EditText name = editName.findViewById(R.id.nameInput);
        // The edit screen opens prefilled with the current name.
        assertEquals("Rahim Uddin", name.getText().toString());
        name.setText("Rahim 2");
        editName.findViewById(R.id.saveButton).performClick();
        // "Rahim 2" contains a digit, so the layout's error must equal the invalid-name string
        // resource and the screen stays open.
        assertEquals(editName.getString(R.string.wallet_edit_name_invalid),
                String.valueOf(((TextInputLayout) editName.findViewById(R.id.nameInputLayout)).getError()));
        name.setText("Karim Uddin");
        editName.findViewById(R.id.saveButton).performClick();
        assertTrue(AppRun.runUntil(editName::isFinishing));
        // Only the server record is checked here; the account screen learns of the change from the
        // result delivered next.
        assertEquals("Karim Uddin", server.wallet().account("0" + PHONE).name);
        // Robolectric does not route the edit screen's result by itself, so RESULT_OK is handed to
        // the account screen with the same intent. The reload awaited below depends on this step.
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("Karim Uddin")));
    }
}
