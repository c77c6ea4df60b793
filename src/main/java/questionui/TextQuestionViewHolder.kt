/*
 * Shows one free-text or numeric question in a list row and writes each edit back into the bound
 * question. bind sets the hint, length limit and input type from the question, then fills the
 * field while isBinding is true so the watcher ignores restored text. The single watcher is added
 * once at construction and reads whichever question and listener were bound last.
 */
package questionui

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.SimpleTextWatcher
import talnelio.VerifyIdentityQuesAns
import paysdk.R

class TextQuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private lateinit var question: VerifyIdentityQuesAns
    private lateinit var onValueInserted: QuestionAdapter.OnValueInsertedListener
    /**
     * True only while bind calls setText.
     */
    private var isBinding = false

    private val titleView: TextView = itemView.findViewById(R.id.tv_title)

    private val inputField: EditText = itemView.findViewById<EditText>(R.id.et_field).apply {
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (isBinding) return
                // Non-empty text is trimmed before saving, so "  ab " stores "ab", and
                // whitespace-only input stores "" yet still reports a change rather than a clear.
                if (s.isNotEmpty()) {
                    question.answer = s.toString().trim()
                    onValueInserted.onValueChanged(question.questionSlug, question.answer)
                } else {
                    question.answer = ""
                    onValueInserted.onCleared()
                }
            }
        })
    }

    fun bind(question: VerifyIdentityQuesAns, onValueInserted: QuestionAdapter.OnValueInsertedListener) {
        this.question = question
        this.onValueInserted = onValueInserted
        titleView.text = question.question
        inputField.setHint(question.hintText)
        // Replaces any earlier filters; the limit also applies to bind's setText, so a longer
        // stored answer is shown cut, while question.answer stays unchanged.
        inputField.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(question.maxLength)))
        if (question.isNumberType()) {
            inputField.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            inputField.inputType = InputType.TYPE_CLASS_TEXT
        }
        // setText fires onTextChanged at once, so the guard must be set before it and cleared
        // right after.
        isBinding = true
        inputField.setText(question.answer)
        isBinding = false
    }

    fun requestInputFocus() {
        inputField.requestFocus()
    }
}
