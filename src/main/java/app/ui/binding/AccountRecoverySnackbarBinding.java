/*
 * Gives typed access to the recovery snackbar's divider and recovery text, so callers avoid
 * repeated view lookups. inflate builds the view tree and hands it to bind, which builds the
 * holder only when every required child is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.ixdenix.user.R;

public final class AccountRecoverySnackbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView recoverAccountText;

  private AccountRecoverySnackbarBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView recoverAccountText) {
    this.rootView = rootView;
    this.divider = divider;
    this.recoverAccountText = recoverAccountText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must place getRoot in a container itself.
   */
  @NonNull
  public static AccountRecoverySnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRecoverySnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards, so the returned view is the snackbar root,
    // not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.digital_account_recovery_snakbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRecoverySnackbarBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's ID, so the message names the
    // first absent child, checking divider before tv_recover_account.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_recover_account;
      TextView recoverAccountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recoverAccountText == null) {
        break missingId;
      }

      return new AccountRecoverySnackbarBinding((ConstraintLayout) rootView, divider,
          recoverAccountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
