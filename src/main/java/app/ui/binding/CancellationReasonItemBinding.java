/*
 * Exposes the single radio button that makes up a cancellation-reason row. inflate builds the
 * row's layout without attaching it, optionally adds it to the parent, and passes it to bind. bind
 * casts the root itself, so getRoot and radioButton return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.ixdenix.user.R;

public final class CancellationReasonItemBinding {

   private final AppCompatRadioButton rootView;

   public final AppCompatRadioButton radioButton;

   private CancellationReasonItemBinding(AppCompatRadioButton rootView,
       AppCompatRadioButton radioButton) {
     this.rootView = rootView;
     this.radioButton = radioButton;
  }

   @NonNull
  public static CancellationReasonItemBinding bind(@NonNull View rootView) {
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // Throws ClassCastException if the layout root is not an AppCompatRadioButton.
     AppCompatRadioButton radioButton = (AppCompatRadioButton) rootView;

     return new CancellationReasonItemBinding((AppCompatRadioButton) rootView, radioButton);
  }

   @NonNull
  public static CancellationReasonItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.item_cancellation_reason, parent, false);
     // When attachToParent is true, parent must be non-null, since addView is called on it
     // directly.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

   public AppCompatRadioButton getRoot() {
    return this.rootView;
  }
}
