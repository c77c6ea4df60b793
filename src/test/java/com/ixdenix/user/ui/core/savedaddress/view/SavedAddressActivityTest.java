/*
 * Robolectric test of SavedAddressActivity, reached from home through the account menu with a home
 * and a work address seeded on the stub server. Each row's menu is driven by menuOf: deleting work
 * needs the confirm dialog, and editing home opens SaveAddressSubmitActivity, whose save sends a
 * PUT for that address's id. The last row opens SaveAddressPickerActivity for a further address
 * type. The steps share one list and one server, so each step depends on what the one before left
 * behind.
 */
package com.ixdenix.user.ui.core.savedaddress.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Saved addresses, opened from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void theListDeletesAfterConfirmingEditsAnAddressAndAddsANewOne() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // Types 0 and 1 fill the home and work slots; the later checks find work removed and home
        // kept.
        server.addresses().save(PHONE, 0, "House 7, Road 3, Dhanmondi", 23.746, 90.376)
                .save(PHONE, 1, "Gulshan Avenue 45", 23.792, 90.414);
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clSavedAddress).performClick();
        Intent next = AppRun.nextScreen(account);
        assertEquals(SavedAddressActivity.class.getName(), AppRun.screen(next));
        SavedAddressActivity saved = Robolectric.buildActivity(SavedAddressActivity.class, next).setup().get();
        RecyclerView list = saved.findViewById(R.id.rvSavedAddress);
        // Both addresses, then the add-new row.
        assertTrue(AppRun.runUntil(() -> list.getChildCount() == 3
                && AppRun.texts(list).containsAll(java.util.Arrays.asList(
                        "House 7, Road 3, Dhanmondi", "Gulshan Avenue 45", saved.getString(R.string.add_new_address)))));

        // Work's menu: delete, confirmed.
        menuOf(list, "Gulshan Avenue 45", R.id.action_delete_address);
        // The delete confirmation is a DialogFragment tagged addressDelete, and the delete happens
        // only through its AlertDialog's positive button.
        DialogFragment confirm = (DialogFragment) saved.getSupportFragmentManager().findFragmentByTag("addressDelete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list empties and loads again: home, work's placeholder, the add-new row.
        assertTrue(AppRun.runUntil(() -> server.addresses().of(PHONE).size() == 1
                && AppRun.texts(list).contains("House 7, Road 3, Dhanmondi")
                && !AppRun.texts(list).contains("Gulshan Avenue 45")));

        // Home's menu: edit opens the address details with it; saving updates that address.
        menuOf(list, "House 7, Road 3, Dhanmondi", R.id.action_edit_address);
        Intent bookmark = AppRun.nextScreen(saved);
        assertEquals(SaveAddressSubmitActivity.class.getName(), AppRun.screen(bookmark));
        SaveAddressSubmitActivity details = Robolectric.buildActivity(SaveAddressSubmitActivity.class, bookmark).setup().get();
        assertTrue(AppRun.texts(details.getWindow().getDecorView()).contains("House 7, Road 3, Dhanmondi"));
        details.findViewById(R.id.btnSaveAddress).performClick();
        assertTrue(AppRun.runUntil(details::isFinishing));
        // After the delete only home remains, so index 0 holds its id, which the PUT path must
        // match.
        String homeId = server.addresses().of(PHONE).get(0).get("id").getAsString();
        assertTrue(server.calls().contains("PUT v1/me/addresses/" + homeId));

        // The add-new row opens the add screen for another address.
        list.getChildAt(list.getChildCount() - 1).performClick();
        // The last child is the add-new row, and its click starts the picker.
        Intent add = AppRun.nextScreen(saved);
        assertEquals(SaveAddressPickerActivity.class.getName(), AppRun.screen(add));
        // After types 0 and 1, the new address must be type 2; the default of -1 makes a missing
        // extra fail.
        assertEquals(2, add.getIntExtra("addressType", -1));
    }

    /** Opens the row's menu (the row showing the address) and picks the item. */
    private static void menuOf(RecyclerView list, String address, int item) {
        // The row is found by its address text and then climbed to the list's direct child,
        // because only that view has a view holder.
        View row = AppRun.find(list, v -> v instanceof TextView && address.equals(((TextView) v).getText().toString()));
        while (row.getParent() != list) row = (View) row.getParent();
        // The edit icon is clicked so the screen's own handling runs; the menu item itself is
        // delivered below.
        row.findViewById(R.id.ivEditPlace).performClick();
        // The row's menu is AppCompat's popup, which Robolectric does not shadow: its item goes to the row's listener.
        PopupMenu menu = new PopupMenu(row.getContext(), row);
        // A framework PopupMenu is inflated only to get MenuItem objects with the menu's ids to
        // pass to the listener.
        menu.inflate(R.menu.menu_saved_address_edit);
        ((androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener) list.getChildViewHolder(row))
                .onMenuItemClick(menu.getMenu().findItem(item));
        // Idling runs the work the listener posted, such as the confirm dialog or the next screen,
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
