/*
 * Abstract data-binding base that holds a text value: getText returns the stored field, which
 * stays null until set, and each subclass implements setText to store and apply it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {

    protected String text;

    protected TextBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public String getText() {
        return text;
    }

    public abstract void setText(String text);
}
