/*
 * Binds the language selection screen under a RelativeLayout root. The screen has a content area,
 * a RecyclerView, banner and logo images, two TextViews and a next button of a custom button
 * class. The one-argument inflate delegates to the three-argument one with no parent, and that one
 * inflates and calls bind. bind resolves seven views by ID and throws a NullPointerException
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;

public final class LanguageSelectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRedButton btnNext;

  /**
   * Found under R.id.llContent and typed RelativeLayout. The view's class in the layout must
   * match, or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvChangeLanguage;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Takes the two ImageViews last, unlike the lookup order in bind, so the final call in bind must
   * pass arguments in this order. ImageViews sit next to each other and so do TextViews, so a swap
   * between two of the same type would still compile.
   */
  private LanguageSelectionBinding(@NonNull RelativeLayout rootView,
                                   @NonNull CustomRedButton btnNext,
                                   @NonNull RelativeLayout llContent,
                                   @NonNull RecyclerView recycleView,
                                   @NonNull TextView tvChangeLanguage,
                                   @NonNull TextView tvSelect,
                                   @NonNull ImageView ivBanner,
                                   @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llContent = llContent;
    this.recycleView = recycleView;
    this.tvChangeLanguage = tvChangeLanguage;
    this.tvSelect = tvSelect;
    this.ivBanner = ivBanner;
    this.ivLogo = ivLogo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its ID in "id".
    int id;
    missingId: {
      id = R.id.btnNext;
      CustomRedButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      // Looked up second, but passed to the constructor as its second-to-last argument.
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llContent;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvChangeLanguage;
      TextView tvChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above.
      return new LanguageSelectionBinding((RelativeLayout) rootView, btnNext,
              llContent, recycleView, tvChangeLanguage, tvSelect, ivBanner, ivLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
