/*
 * Abstract data-binding base for an address form layout. It exposes the layout's input fields,
 * buttons, icons, texts, dividers, scroll view and an included app-bar binding as public final
 * references, plus an AddressFormState viewModel. The static inflate methods create the layout
 * with a null parent and no attachment through ViewDataBinding.inflateInternal. getViewModel
 * returns the protected viewModel field, while setViewModel is left abstract for a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.address3.AddressFormState;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomGeryButton;
import com.ixdenix.user.R;

public abstract class SaveAddressBinding extends ViewDataBinding {

  public final TextInputLayoutField addressField;
  public final AppCompatButton addressButton;
  public final AppBarBinding addressBar;
  public final View bottomDivider;
  public final TextInputLayoutField landmarkField;
  public final TextView labelText;
  public final ImageView locationIcon;
  public final TextView subtitleText;
  public final TextView titleText;
  public final ImageView closeIcon;
  public final ImageView contactIcon;
  public final TextView detailText;
  public final TextView hintText;
  public final ImageView mapIcon;
  public final CustomGeryButton saveButton;
  public final ImageView favouriteIcon;
  public final ScrollView scrollView;
  public final View topDivider;

  /**
   * Starts null, and getViewModel returns it as is, so callers must handle null until a subclass
   * stores a model here.
   */
  protected AddressFormState viewModel;

  protected SaveAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomGeryButton saveButton, AppCompatButton addressButton, AppBarBinding addressBar,
      ImageView locationIcon, ImageView closeIcon, ImageView contactIcon, ImageView mapIcon,
      ImageView favouriteIcon, ScrollView scrollView, TextInputLayoutField addressField,
      TextInputLayoutField landmarkField, TextView titleText, TextView subtitleText,
      TextView hintText, TextView detailText, TextView labelText, View topDivider,
      View bottomDivider) {
    // _localFieldCount tells ViewDataBinding how many observable-field listener slots the concrete
    // binding reserves.
    super(_bindingComponent, _root, _localFieldCount);
    this.saveButton = saveButton;
    this.addressButton = addressButton;
    this.addressBar = addressBar;
    this.locationIcon = locationIcon;
    this.closeIcon = closeIcon;
    this.contactIcon = contactIcon;
    this.mapIcon = mapIcon;
    this.favouriteIcon = favouriteIcon;
    this.scrollView = scrollView;
    this.addressField = addressField;
    this.landmarkField = landmarkField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.detailText = detailText;
    this.labelText = labelText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(AddressFormState viewModel);

  public AddressFormState getViewModel() {
    return viewModel;
  }

  public static SaveAddressBinding inflate(LayoutInflater inflater) {
    // Uses the process-wide default binding component held by DataBindingUtil, which is null
    // unless one was set with setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaveAddressBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and false, so the root is returned detached with no parent layout
    // params; the result type comes from the generic return of inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_save_address, null, false, component);
  }
}
