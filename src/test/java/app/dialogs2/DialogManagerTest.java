/*
 * Shows one dialog through the DialogManager singleton, in a bare activity, and checks it end to
 * end. A DialogBuilder carries the id, texts, cancelable flag and positive action. showDialog adds
 * a ManagedDialogFragment that is found again by the manager's tag. Tapping the positive view must
 * run the action once and leave the dialog dismissed.
 */
package app.dialogs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.ixdenix.user.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import start.AppRun;

/**
 * Runs with a plain Application and does not extend AppTest, so none of the app's own start-up
 * runs: only the dialog code is exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogManagerTest {

    @Test
    public void showsARegisteredDialogAndRunsItsAction() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup runs onCreate, or the dialog's views are inflated
        // without the app's theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        List<String> clicks = new ArrayList<>();

        // As PermissionHelper builds its two-action dialog.
        DialogBuilder builder = new DialogBuilder(103)
                .setTitle("Permission needed")
                .setMessage("Allow location")
                .setNegativeText("Cancel")
                .setPositiveText("Settings")
                .setPositiveAction(view -> clicks.add("positive"))
                .setCancelable(true);
        DialogManager.getInstance().showDialog(builder, fragmentManager);
        // The commit makes the fragment present; idling the main looper then runs posted work so
        // the dialog is actually showing.
        fragmentManager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        ManagedDialogFragment fragment = (ManagedDialogFragment) fragmentManager
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        assertEquals(103, fragment.getDialogId());
        assertTrue(fragment.getDialog().isShowing());
        TextView title = fragment.getDialog().findViewById(R.id.textViewTitle);
        TextView positive = fragment.getDialog().findViewById(R.id.viewPositiveAction);
        assertEquals("Permission needed", title.getText().toString());
        assertEquals("Settings", positive.getText().toString());
        // The dialog spans the screen: its title reads on one line.
        assertEquals(1, title.getLineCount());

        // AppRun.tap is used rather than performClick, and the looper is idled after it, so the
        // action and any dismissal posted by the tap have run before the checks.
        AppRun.tap(positive);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[positive]", clicks.toString());
        // After dismissal getDialog may be null, so the check passes whether the dialog is gone or
        // only hidden.
        assertFalse(fragment.getDialog() != null && fragment.getDialog().isShowing());
    }
}
