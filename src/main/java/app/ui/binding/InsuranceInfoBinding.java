/*
 * Holds typed references to the insurance info dialog's got-it button, banner image, benefits list
 * and three text views under a scroll view root. inflate builds the layout without attaching,
 * optionally adds it to parent, and delegates to bind, which resolves six children in order and
 * throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class InsuranceInfoBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomRedButton btnGotIt;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView shortDescText;

  @NonNull
  public final TextView titleText;

  private InsuranceInfoBinding(@NonNull ScrollView rootView, @NonNull CustomRedButton btnGotIt,
      @NonNull ImageView bannerImage, @NonNull RecyclerView benefitsList,
      @NonNull TextView learnMoreText, @NonNull TextView shortDescText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.bannerImage = bannerImage;
    this.benefitsList = benefitsList;
    this.learnMoreText = learnMoreText;
    this.shortDescText = shortDescText;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InsuranceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the scroll view itself; when attachToParent is
    // true parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_insurance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so a break reports the view that was not found; btnGotIt is
    // checked first and tvTitle last.
    missingId: {
      id = R.id.btnGotIt;
      // findChildViewById is generic, so the target type is taken from the variable, and a view of
      // another type fails at this assignment with ClassCastException instead of at an explicit
      // cast.
      CustomRedButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.rvInsuranceBenefits;
      RecyclerView benefitsList = ViewBindings.findChildViewById(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = R.id.tvLearnMore;
      TextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.tvShortDesc;
      TextView shortDescText = ViewBindings.findChildViewById(rootView, id);
      if (shortDescText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ScrollView; a tree with another root type throws ClassCastException
      // here even after every child was found.
      return new InsuranceInfoBinding((ScrollView) rootView, btnGotIt, bannerImage, benefitsList,
          learnMoreText, shortDescText, titleText);
    }
    // getResourceName converts the stored numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
