/*
 * Builds the details screen straight from an intent carrying one waiting add-money transaction,
 * then reads every text under the window's decor view to check the header, bank, both amounts and
 * the id. It then taps the id and expects the clipboard to hold it, and presses contact support
 * and expects a sheet among the activity's fragments.
 */
package com.melralio.usersdk.ui.core.pendingtransaction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;

import app.model6.PendingTransactionData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * A pending bank transaction's details (nothing opens the screen yet): the waiting header, the bank,
 * the amount without the fee, its id copied on a tap, and support offered.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingTransactionDetailsActivityTest extends AppTest {

    @Test
    public void aWaitingTransactionShowsItsBankAmountsAndCopiesItsId() {
        // Amounts are in hundredths: 102000 is shown as ৳1020.00 and, with the 2000 fee taken off,
        // 100000 is shown as ৳1000.00, the two texts asserted below.
        PendingTransactionData data = new PendingTransactionData("2026-12-17T10:15:30.1234Z", "TX-981",
                102000L, 2000L, "waiting", "add_money", "City Bank", "", "", "0011223344");
        Intent intent = new Intent(AppRun.app(), PendingTransactionDetailsActivity.class)
                .putExtra("transaction_data", data);
        PendingTransactionDetailsActivity details =
                Robolectric.buildActivity(PendingTransactionDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        // The id is awaited first because the other texts are read at once afterwards, and a
        // screen still filling in would not show them yet.
        assertTrue(AppRun.runUntil(() -> AppRun.texts(root).contains("TX-981")));
        assertTrue(AppRun.texts(root).contains(details.getString(R.string.pay_waiting_transaction_header)));
        assertTrue(AppRun.texts(root).contains("City Bank"));
        assertTrue(AppRun.texts(root).contains("৳1000.00"));
        assertTrue(AppRun.texts(root).contains("৳1020.00"));
        root.findViewById(R.id.tvTransactionIdInfo).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must be the bare id, with no label or extra text around it.
        assertEquals("TX-981", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Contact support offers the call on its sheet.
        PayMainActivityTest.press(root.findViewById(R.id.btnContactSupport));
        AppRun.settle();
        assertTrue(details.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && AppRun.texts(f.getView()).contains(details.getString(R.string.call_us_pay))));
    }
}
