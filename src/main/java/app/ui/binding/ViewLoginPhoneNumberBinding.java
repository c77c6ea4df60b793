/*
 * Gives typed, final references to the children of a view tree rooted at a RelativeLayout, as laid
 * out by view_login_phone_number. inflate builds the tree, optionally attaches it to parent and
 * passes its root to bind, which also accepts an existing tree. bind finds each of the seven
 * required children by ID in order, casting each to its field type. It stops with an exception
 * naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixdenix.user.R;

import androidx.viewbinding.ViewBindings;

public final class ViewLoginPhoneNumberBinding {
  /**
   * The RelativeLayout passed to bind and cast there; a root of another class fails with
   * ClassCastException only after all seven lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFlag;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final View vDevider;

  private ViewLoginPhoneNumberBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFlag,
      @NonNull EditText etPhoneNumber, @NonNull ImageView ivClearText,
      @NonNull ImageView ivCountryFlag, @NonNull ImageView ivDropDown,
      @NonNull TextView tvCountryCode, @NonNull View vDevider) {
    this.rootView = rootView;
    this.btnFlag = btnFlag;
    this.etPhoneNumber = etPhoneNumber;
    this.ivClearText = ivClearText;
    this.ivCountryFlag = ivCountryFlag;
    this.ivDropDown = ivDropDown;
    this.tvCountryCode = tvCountryCode;
    this.vDevider = vDevider;
  }

  @NonNull
  public static ViewLoginPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so parent can supply layout parameters; attaching happens below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_login_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginPhoneNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnFlag;
      // findChildViewById looks only below rootView; a null result breaks out with id still naming
      // this view.
      Button btnFlag = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFlag == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      // Cast to EditText, so a plain TextView under this ID fails with ClassCastException rather
      // than the missing-ID error.
      EditText etPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivClearText;
      ImageView ivClearText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClearText == null) {
        break missingId;
      }

      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.ivDropDown;
      ImageView ivDropDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDropDown == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.vDevider;
      // Typed as View, so any view class under vDevider passes.
      View vDevider = ViewBindings.findChildViewById(rootView, id);
      if (vDevider == null) {
        break missingId;
      }

      return new ViewLoginPhoneNumberBinding((RelativeLayout) rootView, btnFlag, etPhoneNumber,
          ivClearText, ivCountryFlag, ivDropDown, tvCountryCode, vDevider);
    }
    // For example, if btnFlag and etPhoneNumber are found but ivClearText is not, id is
    // R.id.ivClearText and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
