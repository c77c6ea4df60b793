/*
 * Shows one date question in a list row. bind parses a stored yyyy-MM-dd answer and shows it as
 * dd/MM/yyyy in black, or restores the layout's placeholder text and colour when nothing parses.
 * Tapping the value or the icon opens a date picker preset to the chosen day, or to today. A
 * picked day is written back to the question as yyyy-MM-dd, reported to the listener by slug, and
 * shown in the row.
 */
package questionui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.datepicker.DatePickerFragment
import com.ixdenix.datepicker.DatePickerLauncher
import talnelio.VerifyIdentityQuesAns
import paysdk.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateQuestionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private lateinit var question: VerifyIdentityQuesAns
    private lateinit var onValueInserted: QuestionAdapter.OnValueInsertedListener
    private var selectedDate: Long? = null

    private val titleView: TextView = itemView.findViewById(R.id.tv_title)

    private val valueView: TextView = itemView.findViewById<TextView>(R.id.tv_dob_value).apply {
        setOnClickListener { showDatePicker() }
    }
    /**
     * Captured at construction, before any bind, so these hold the layout's placeholder; bind
     * restores them so a recycled row that showed a date in black goes back to the placeholder.
     */
    private val defaultValueText: CharSequence = valueView.text
    private val defaultValueColors = valueView.textColors

    private val context: Context

    init {
        itemView.findViewById<ImageView>(R.id.iv_dob_icon).setOnClickListener { showDatePicker() }
        context = itemView.context
    }

    fun bind(question: VerifyIdentityQuesAns, onValueInserted: QuestionAdapter.OnValueInsertedListener) {
        this.question = question
        this.onValueInserted = onValueInserted
        titleView.text = question.question
        // runCatching turns a missing or malformed answer into null, which selects the placeholder
        // branch instead of crashing the bind.
        selectedDate = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(question.answer)?.time }.getOrNull()
        if (selectedDate != null) {
            valueView.setText(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(selectedDate))
            valueView.setTextColor(Color.BLACK)
        } else {
            valueView.setText(defaultValueText)
            valueView.setTextColor(defaultValueColors)
        }
    }

    private fun showDatePicker() {
        // Calendar.getInstance starts at the current time, so the picker opens on today unless a
        // date was already chosen.
        val calendar = Calendar.getInstance()
        if (selectedDate != null) {
            calendar.setTimeInMillis(selectedDate!!)
        }
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val datePickerLauncher = DatePickerLauncher(itemView.context, object : DatePickerFragment.DatePickerListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                val selectedCalendar = Calendar.getInstance()
                // Month is zero-based as the picker gives it; hour and minute are zeroed but
                // seconds and milliseconds keep the current values, which the saved yyyy-MM-dd
                // answer drops anyway.
                selectedCalendar.set(year, month, dayOfMonth, 0, 0)
                selectedDate = selectedCalendar.getTimeInMillis()
                // Saved with the same pattern bind parses, so rebinding this row shows the same
                // day.
                question.answer = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate)
                onValueInserted.onValueChanged(question.questionSlug, question.answer)
                valueView.setText(format.format(selectedDate))
                valueView.setTextColor(Color.BLACK)
            }

            // Cancelling leaves the selected date, the answer and the shown text unchanged.
            override fun onCancel() {
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // The minimum is today's date, passed as a string in the same dd/MM/yyyy pattern used for
        // display.
        datePickerLauncher.setMinDate(format.format(Calendar.getInstance().timeInMillis))
        datePickerLauncher.setType(DatePickerFragment.DatePickerType.PAY)
        datePickerLauncher.setAllowDismiss(false)
        datePickerLauncher.setTitle(context.getString(R.string.word_dob_due))
        datePickerLauncher.setPreselected(true)
        datePickerLauncher.show()
    }
}
