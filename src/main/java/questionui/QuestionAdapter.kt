/*
 * Renders a mutable list of identity questions in a RecyclerView, choosing a date row or a text
 * row for each question from its viewType and passing every row the same listener. Rows write
 * answers straight into the question objects they are bound to, so the list itself holds the
 * current answers. Only a text row at position 0 asks for input focus.
 */
package questionui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import talnelio.VerifyIdentityQuesAns
import paysdk.R

class QuestionAdapter(private val questionList: MutableList<VerifyIdentityQuesAns>,
                      private val onValueInserted: OnValueInsertedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders of any other type are left unbound; the focus request repeats whenever position 0 is
     * bound again, such as after scrolling back to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DateQuestionViewHolder) {
            val dateHolder = holder
            dateHolder.bind(questionList[position], onValueInserted)
        } else if (holder is TextQuestionViewHolder) {
            val textHolder = holder
            textHolder.bind(questionList[position], onValueInserted)
            if (position == 0) {
                textHolder.requestInputFocus()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type 1 is a date question; every other type uses the text field layout
        if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_question_date, parent, false)
            holder = DateQuestionViewHolder(view)

        } else if (viewType == 2) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_question_text, parent, false)
            holder = TextQuestionViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_question_text, parent, false)
            holder = TextQuestionViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return questionList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The question's viewType passes unchanged to onCreateViewHolder, which picks the layout
        // from it.
        return questionList[position].viewType
    }

    /**
     * onValueChanged carries the question slug and new answer; onCleared, fired when a text field
     * is emptied, carries no slug.
     */
    interface OnValueInsertedListener {
        fun onValueChanged(questionSlug: String?, value: String?)

        fun onCleared()
    }

    companion object {

    }
}
