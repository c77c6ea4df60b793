package app.adapters

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.InverseBindingListener
import com.ixdenix.inputfield.TextInputLayoutField

/**
 * Two-way binding of a TextInputLayoutField's text: setText writes a bound value that differs from
 * the field's text, setTextAttrChanged reports each edit to the binding, which reads it back with
 * getText.
 */
object TextInputBindingAdapter {

    @JvmStatic
    fun getText(field: TextInputLayoutField): String = field.text?.toString() ?: ""

    @JvmStatic
    fun setText(field: TextInputLayoutField, text: String?) {
        if (getText(field) != (text ?: "")) {
            field.setText(text ?: "")
        }
    }

    @JvmStatic
    fun setTextAttrChanged(field: TextInputLayoutField, listener: InverseBindingListener?) {
        if (listener == null) return
        field.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener.onChange()
            }
        })
    }
}
