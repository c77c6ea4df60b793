/*
 * Wraps a view tree of six OtpEditText digit fields and six RelativeLayouts in one object whose
 * final fields give direct access to those twelve views. inflate builds the tree from
 * R.layout.view_otp and hands its root to bind. bind looks up every view by ID and either returns
 * a filled binding or throws NullPointerException naming the first ID it could not find. The
 * binding holds only these references and does not change the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;
import com.melralio.usersdk.util.customview.widget.otpview.OtpEditText;

public final class OtpViewBinding {
  /**
   * Root of the bound tree; bind casts the view it is given to LinearLayout, so that root must be
   * one.
   */
  private final LinearLayout rootView;

  /**
   * The six digit fields are declared and looked up in alphabetical order of their IDs (Five,
   * Four, One, Six, Three, Two), not in digit order; callers reach each one by name.
   */
  public final OtpEditText etDigitFive;

  public final OtpEditText etDigitFour;

  public final OtpEditText etDigitOne;

  public final OtpEditText etDigitSix;

  public final OtpEditText etDigitThree;

  public final OtpEditText etDigitTwo;

  /**
   * Each layout is found by the rl-prefixed ID that matches a digit field's name; bind does not
   * check how the layouts relate to the fields.
   */
  public final RelativeLayout rlDigitFive;

  public final RelativeLayout rlDigitFour;

  public final RelativeLayout rlDigitOne;

  public final RelativeLayout rlDigitSix;

  public final RelativeLayout rlDigitThree;

  public final RelativeLayout rlDigitTwo;

  /**
   * Private, so instances come only from bind after every view has been found non-null.
   */
  private OtpViewBinding(LinearLayout rootView, OtpEditText etDigitFive, OtpEditText etDigitFour, OtpEditText etDigitOne, OtpEditText etDigitSix, OtpEditText etDigitThree, OtpEditText etDigitTwo, RelativeLayout rlDigitFive, RelativeLayout rlDigitFour, RelativeLayout rlDigitOne, RelativeLayout rlDigitSix, RelativeLayout rlDigitThree, RelativeLayout rlDigitTwo) {
    this.rootView = rootView;
    this.etDigitFive = etDigitFive;
    this.etDigitFour = etDigitFour;
    this.etDigitOne = etDigitOne;
    this.etDigitSix = etDigitSix;
    this.etDigitThree = etDigitThree;
    this.etDigitTwo = etDigitTwo;
    this.rlDigitFive = rlDigitFive;
    this.rlDigitFour = rlDigitFour;
    this.rlDigitOne = rlDigitOne;
    this.rlDigitSix = rlDigitSix;
    this.rlDigitThree = rlDigitThree;
    this.rlDigitTwo = rlDigitTwo;
  }

  public static OtpViewBinding bind(View rootView) {
    String str = "Missing required view with ID: ";
    // i always holds the ID being looked up, so when a lookup returns null the code after the
    // nested ifs can name the exact missing view. For example, if etDigitOne is absent, the
    // lookups for Five and Four pass, i becomes R.id.etDigitOne, the null skips every later block,
    // and the message ends with that ID's resource name.
    int i = R.id.etDigitFive;
    // Each cast throws ClassCastException if a view with this ID exists but is of another type;
    // only a null result leads to the named-ID NullPointerException.
    OtpEditText otpEditText1 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitFive);
    if (otpEditText1 != null) {
      i = R.id.etDigitFour;
      OtpEditText otpEditText2 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitFour);
      if (otpEditText2 != null) {
        i = R.id.etDigitOne;
        OtpEditText otpEditText3 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitOne);
        if (otpEditText3 != null) {
          i = R.id.etDigitSix;
          OtpEditText otpEditText4 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitSix);
          if (otpEditText4 != null) {
            i = R.id.etDigitThree;
            OtpEditText otpEditText5 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitThree);
            if (otpEditText5 != null) {
              i = R.id.etDigitTwo;
              OtpEditText otpEditText6 = (OtpEditText)ViewBindings.findChildViewById(rootView, R.id.etDigitTwo);
              if (otpEditText6 != null) {
                i = R.id.rlDigitFive;
                RelativeLayout relativeLayout1 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitFive);
                if (relativeLayout1 != null) {
                  i = R.id.rlDigitFour;
                  RelativeLayout relativeLayout2 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitFour);
                  if (relativeLayout2 != null) {
                    i = R.id.rlDigitOne;
                    RelativeLayout relativeLayout3 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitOne);
                    if (relativeLayout3 != null) {
                      i = R.id.rlDigitSix;
                      RelativeLayout relativeLayout4 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitSix);
                      if (relativeLayout4 != null) {
                        i = R.id.rlDigitThree;
                        RelativeLayout relativeLayout5 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitThree);
                        if (relativeLayout5 != null) {
                          i = R.id.rlDigitTwo;
                          RelativeLayout relativeLayout6 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlDigitTwo);
                          // Reached only after all twelve lookups succeed; the root is cast to
                          // LinearLayout last, so a root of the wrong type is only detected here.
                          if (relativeLayout6 != null)
                            return new OtpViewBinding((LinearLayout)rootView, otpEditText1, otpEditText2, otpEditText3, otpEditText4, otpEditText5, otpEditText6, relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6); 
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
    // getResourceName gives package:type/entry text, so a missing etDigitFive yields a message
    // ending in id/etDigitFive; if two views are absent, the one checked first is reported.
    str = str.concat(rootView.getResources().getResourceName(i));
    throw new NullPointerException(str);
  }

  /**
   * Inflates with attachToRoot false and adds the view itself when attachToParent is true, so bind
   * always receives the inflated layout's own root rather than the parent; parent must be non-null
   * when attachToParent is true.
   */
  public static OtpViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.view_otp, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
}
