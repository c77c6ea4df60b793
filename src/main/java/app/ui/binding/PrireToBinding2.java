/*
 * Declares the data-binding class for a layout with three input fields, a confirm button, an icon
 * and an action container, plus one bindable ParcelDeliveryDetailsInfo variable. It is abstract,
 * so no instance is built here. A concrete subclass passes the views into the protected
 * constructor and implements setDetails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.ui.parcels.details.model.ParcelDeliveryDetailsInfo;

public abstract class PrireToBinding2 extends ViewDataBinding {
  @NonNull
  public final CustomRedButton confirmButton;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextInputLayoutField dropField;

  @NonNull
  public final TextInputLayoutField noteField;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextInputLayoutField pickupField;

  @Bindable
  protected ParcelDeliveryDetailsInfo mDetails;

  /**
   * The constructor parameters come in a different order from the field declarations; the
   * assignments below go by name, so each view reaches the field of the same name.
   */
  protected PrireToBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CustomRedButton confirmButton, RelativeLayout containerLayout,
      TextInputLayoutField pickupField, TextInputLayoutField dropField,
      TextInputLayoutField noteField, ImageView iconImage, LinearLayout actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.containerLayout = containerLayout;
    this.pickupField = pickupField;
    this.dropField = dropField;
    this.noteField = noteField;
    this.iconImage = iconImage;
    this.actionLayout = actionLayout;
  }

  public abstract void setDetails(@Nullable ParcelDeliveryDetailsInfo details);
}
