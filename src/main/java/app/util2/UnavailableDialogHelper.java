/*
 * Shows a one-button confirm dialog saying that a service is unavailable, using string resources
 * and an icon drawable. Every listener callback is empty, so closing the dialog has no side
 * effects.
 */
package app.util2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.user.R;

import dialog.ConfirmDialog;

public class UnavailableDialogHelper {

    public static void showServiceUnavailable(Context context) {
        // The builder takes the title first and then the message.
        ConfirmDialog confirmDialog = new ConfirmDialog.Builder(context.getString(R.string.service_unavailable), context.getString(R.string.service_unavailanle_message))
                .setButtonText(context.getString(R.string.got_it))
                .setType(R.drawable.ic_service_unavailable)
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onNeutral() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCanceled() {

                    }
                })
                .build();
        // The context must be an AppCompatActivity; any other Context throws a ClassCastException
        // at this cast.
        confirmDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "UnavailableDialog");
    }

}
