/*
 * Keeps a free-text note field in a list row and passes each edit to the adapter's listener. The
 * holder is the field's own TextWatcher. setupEditText registers it, and only afterTextChanged
 * does any work, sending the whole current text. Edits made before setupEditText runs reach no
 * one, and the method should run once per holder because each call adds the same watcher again.
 */
package app.food.holders

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ixdenix.inputfield.TextInputLayoutField
import com.ixdenix.user.R

import food.ui.adapters.AddOnsAdapter

class AdditionalNoteViewHolder(
    itemView: View,
    private val listener: AddOnsAdapter.AddOnsListener
) : RecyclerView.ViewHolder(itemView), TextWatcher {
    private val noteField: TextInputLayoutField

    init {

        noteField = itemView.findViewById(R.id.etAdditionalNote)
    }

    /**
     * Sets the text colour, a plain text input class and a Done action key, then adds this holder
     * as the watcher. Each !! call assumes the field already holds an inner EditText.
     */
    fun setupEditText() {
        noteField.getEditText()!!.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                R.color.text_color_normal
            )
        )
        noteField.getEditText()!!.setRawInputType(InputType.TYPE_CLASS_TEXT)
        noteField.getEditText()!!.setImeOptions(EditorInfo.IME_ACTION_DONE)
        noteField.getEditText()!!.addTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Sends the full text, not just the changed range. A null Editable becomes the string "null"
     * through Kotlin's toString on a nullable receiver.
     */
    override fun afterTextChanged(s: Editable?) {
        listener.onNoteChanged(s.toString())
    }
}
