/*
 * Abstract data-binding base that holds three text input fields, an info widget, a divider, an
 * icon and title, subtitle and value texts, plus a CodeInputState view model reference. Subclasses
 * supply the views through the protected constructor and must implement setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.input.CodeInputState;

import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget;

public abstract class QuasaLiaBinding extends ViewDataBinding {
    @NonNull
    public final TextInputLayoutField firstInput;

    @NonNull
    public final TextInputLayoutField secondInput;

    @NonNull
    public final TextInputLayoutField thirdInput;

    @NonNull
    public final CourierInfoWidget infoWidget;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * View model reference for subclasses; this class only declares it and never reads or writes
     * it.
     */
    protected CodeInputState mViewModel;

    /**
     * The parameter order differs from the field declaration order, so callers must pass the views
     * positionally as listed here.
     */
    protected QuasaLiaBinding(Object _bindingComponent, View _root, int _localFieldCount,
           TextInputLayoutField firstInput, TextInputLayoutField secondInput, TextInputLayoutField thirdInput,
           ImageView icon, TextView titleText, TextView subtitleText, TextView valueText, View divider,
           CourierInfoWidget infoWidget) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
        this.infoWidget = infoWidget;
    }

    /**
     * The parameter is nullable, so implementations must handle a null model.
     */
    public abstract void setViewModel(@Nullable CodeInputState viewModel);
}
