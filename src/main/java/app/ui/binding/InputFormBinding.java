/*
 * Declares the image, progress bar, input field, label and submit button of an input form as
 * fields of a data binding class; a concrete subclass supplies these views through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;

public abstract class InputFormBinding extends ViewDataBinding {
  public final ImageView image;

  public final ProgressBar progress;

  public final TextInputLayoutField input;

  public final TextView label;

  public final CustomRedButton submitButton;

  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ProgressBar progress, TextInputLayoutField input, TextView label,
      CustomRedButton submitButton) {
    // The first three arguments go straight to ViewDataBinding; the views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.progress = progress;
    this.input = input;
    this.label = label;
    this.submitButton = submitButton;
  }
}
