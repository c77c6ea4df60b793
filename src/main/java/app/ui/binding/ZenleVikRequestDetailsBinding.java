/*
 * Gives typed access to the views of activity_courier_intercity_request_details: an address bar
 * widget, three TextInputLayoutField inputs, labels, separators, a FenraLorWidget, a
 * WeightSeekBarWidget, a CustomRedButton and a toolbar bound through AppBarBinding. inflate builds
 * the layout and passes its root to bind. bind finds all nineteen children by ID in one fixed
 * sequence, and the first null lookup ends it with a NullPointerException naming that ID. getRoot
 * returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.zenlevik.search.view.AddressBarWidget;
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget;
import com.ixdenix.user.ui.zenlevik.uicomponent.weightseekbar.WeightSeekBarWidget;

public final class ZenleVikRequestDetailsBinding {
  private final ConstraintLayout rootView;

  public final AddressBarWidget awDeliveryAddress;

  public final CustomRedButton btnConfirm;

  public final TextInputLayoutField etFullAddress;

  public final TextInputLayoutField etReceiverName;

  public final TextInputLayoutField etReceiverPhoneNumber;

  /**
   * Typed only as View, so bind accepts whatever view carries the ivContact ID without a cast.
   */
  public final View ivContact;

  /**
   * A nested binding rather than a view: bind passes the view found under toolbarLayout to
   * AppBarBinding.bind and keeps the result.
   */
  public final AppBarBinding toolbarLayout;

  public final TextView tvCourierWeightLabel;

  public final TextView tvDeliveryAddressError;

  public final TextView tvDeliveryDetailsLabel;

  public final TextView tvGetQuotation;

  public final TextView tvReceiverDetailsLabel;

  public final FenraLorWidget typeWidget;

  /**
   * The five separators are plain Views as well; none is cast, so bind only checks that each one
   * is present.
   */
  public final View vFenraLorSeparator;

  public final View vCourierWeightSeparator;

  public final View vDeliveryDetailsSeparator;

  public final View vGetQuotationSeparator;

  public final View vReceiverDetailsSeparator;

  public final WeightSeekBarWidget vWeightSeekBar;

  /**
   * Parameters follow the lookup order in bind, and the single constructor call there must match
   * them position by position.
   */
  private ZenleVikRequestDetailsBinding(ConstraintLayout rootView, AddressBarWidget awDeliveryAddress, CustomRedButton btnConfirm, TextInputLayoutField etFullAddress, TextInputLayoutField etReceiverName, TextInputLayoutField etReceiverPhoneNumber, View ivContact, AppBarBinding toolbarLayout, TextView tvCourierWeightLabel, TextView tvDeliveryAddressError, TextView tvDeliveryDetailsLabel, TextView tvGetQuotation, TextView tvReceiverDetailsLabel, FenraLorWidget typeWidget, View vFenraLorSeparator, View vCourierWeightSeparator, View vDeliveryDetailsSeparator, View vGetQuotationSeparator, View vReceiverDetailsSeparator, WeightSeekBarWidget vWeightSeekBar) {
    this.rootView = rootView;
    this.awDeliveryAddress = awDeliveryAddress;
    this.btnConfirm = btnConfirm;
    this.etFullAddress = etFullAddress;
    this.etReceiverName = etReceiverName;
    this.etReceiverPhoneNumber = etReceiverPhoneNumber;
    this.ivContact = ivContact;
    this.toolbarLayout = toolbarLayout;
    this.tvCourierWeightLabel = tvCourierWeightLabel;
    this.tvDeliveryAddressError = tvDeliveryAddressError;
    this.tvDeliveryDetailsLabel = tvDeliveryDetailsLabel;
    this.tvGetQuotation = tvGetQuotation;
    this.tvReceiverDetailsLabel = tvReceiverDetailsLabel;
    this.typeWidget = typeWidget;
    this.vFenraLorSeparator = vFenraLorSeparator;
    this.vCourierWeightSeparator = vCourierWeightSeparator;
    this.vDeliveryDetailsSeparator = vDeliveryDetailsSeparator;
    this.vGetQuotationSeparator = vGetQuotationSeparator;
    this.vReceiverDetailsSeparator = vReceiverDetailsSeparator;
    this.vWeightSeekBar = vWeightSeekBar;
  }

  public static ZenleVikRequestDetailsBinding bind(View rootView) {
    View view1;
    AppBarBinding appBarBinding;
    String str = "Missing required view with ID: ";
    // i is reassigned before every lookup so the throw at the end reports the ID being searched.
    // For example, if tvGetQuotation is missing, the first ten lookups pass, i becomes
    // R.id.tvGetQuotation, and the message ends with id/tvGetQuotation.
    int i = R.id.awDeliveryAddress;
    // These casts raise ClassCastException if a view with the ID exists but has another type; only
    // an absent view leads to the named-ID NullPointerException.
    AddressBarWidget addressBarWidget = (AddressBarWidget)ViewBindings.findChildViewById(rootView, R.id.awDeliveryAddress);
    if (addressBarWidget != null) {
      i = R.id.btnConfirm;
      CustomRedButton customRedButton = (CustomRedButton)ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
      if (customRedButton != null) {
        i = R.id.etFullAddress;
        TextInputLayoutField textInputLayoutField1 = (TextInputLayoutField)ViewBindings.findChildViewById(rootView, R.id.etFullAddress);
        if (textInputLayoutField1 != null) {
          i = R.id.etReceiverName;
          TextInputLayoutField textInputLayoutField2 = (TextInputLayoutField)ViewBindings.findChildViewById(rootView, R.id.etReceiverName);
          if (textInputLayoutField2 != null) {
            i = R.id.etReceiverPhoneNumber;
            TextInputLayoutField textInputLayoutField3 = (TextInputLayoutField)ViewBindings.findChildViewById(rootView, R.id.etReceiverPhoneNumber);
            if (textInputLayoutField3 != null) {
              i = R.id.ivContact;
              // No cast here, unlike the typed lookups around it.
              View view = ViewBindings.findChildViewById(rootView, R.id.ivContact);
              if (view != null) {
                i = R.id.toolbarLayout;
                view1 = ViewBindings.findChildViewById(rootView, R.id.toolbarLayout);
                if (view1 != null) {
                  // AppBarBinding.bind runs as soon as the toolbar view is found, before the
                  // remaining twelve lookups, so it is called even when a later lookup fails and
                  // no binding is returned.
                  appBarBinding = AppBarBinding.bind(view1);
                  i = R.id.tvCourierWeightLabel;
                  TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvCourierWeightLabel);
                  if (textView1 != null) {
                    i = R.id.tvDeliveryAddressError;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvDeliveryAddressError);
                    if (textView2 != null) {
                      i = R.id.tvDeliveryDetailsLabel;
                      TextView textView3 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvDeliveryDetailsLabel);
                      if (textView3 != null) {
                        i = R.id.tvGetQuotation;
                        TextView textView4 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvGetQuotation);
                        if (textView4 != null) {
                          i = R.id.tvReceiverDetailsLabel;
                          TextView textView5 = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvReceiverDetailsLabel);
                          if (textView5 != null) {
                            i = R.id.typeWidget;
                            FenraLorWidget fenraLorWidget = (FenraLorWidget)ViewBindings.findChildViewById(rootView, R.id.typeWidget);
                            if (fenraLorWidget != null) {
                              i = R.id.vFenraLorSeparator;
                              View view5 = ViewBindings.findChildViewById(rootView, R.id.vFenraLorSeparator);
                              if (view5 != null) {
                                i = R.id.vCourierWeightSeparator;
                                View view6 = ViewBindings.findChildViewById(rootView, R.id.vCourierWeightSeparator);
                                if (view6 != null) {
                                  i = R.id.vDeliveryDetailsSeparator;
                                  View view7 = ViewBindings.findChildViewById(rootView, R.id.vDeliveryDetailsSeparator);
                                  if (view7 != null) {
                                    i = R.id.vGetQuotationSeparator;
                                    View view8 = ViewBindings.findChildViewById(rootView, R.id.vGetQuotationSeparator);
                                    if (view8 != null) {
                                      i = R.id.vReceiverDetailsSeparator;
                                      View view9 = ViewBindings.findChildViewById(rootView, R.id.vReceiverDetailsSeparator);
                                      if (view9 != null) {
                                        i = R.id.vWeightSeekBar;
                                        WeightSeekBarWidget weightSeekBarWidget = (WeightSeekBarWidget)ViewBindings.findChildViewById(rootView, R.id.vWeightSeekBar);
                                        // Only when the last view is found is the root cast to
                                        // ConstraintLayout and the binding built; any earlier null
                                        // skips straight to the throw.
                                        if (weightSeekBarWidget != null)
                                          return new ZenleVikRequestDetailsBinding((ConstraintLayout)rootView, addressBarWidget, customRedButton, textInputLayoutField1, textInputLayoutField2, textInputLayoutField3, view, appBarBinding, textView1, textView2, textView3, textView4, textView5, fenraLorWidget, view5, view6, view7, view8, view9, weightSeekBarWidget); 
                                      } 
                                    } 
                                  } 
                                } 
                              } 
                            } 
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName yields package:type/entry text, which is appended to the fixed prefix; with
    // two views missing, the earlier one in the sequence is reported.
    str = str.concat(rootView.getResources().getResourceName(i));
    throw new NullPointerException(str);
  }

  /**
   * Form with no parent: the view is inflated unattached and returned through the binding.
   */
  public static ZenleVikRequestDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and, when attachToParent is true, adds the view to parent
   * itself, so parent must then be non-null; bind always receives the layout's own root.
   */
  public static ZenleVikRequestDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_courier_intercity_request_details, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument.
   */
  public ConstraintLayout getRoot() {
    return this.rootView;
  }
}
