/*
 * Holder for a row that holds one LoadingButtonPay. create inflates item_button without attaching
 * it to the parent, and callers set up the button through getButton.
 */
package contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once per holder, so getButton returns the same instance across rebinds.
     */
    private val button = view.findViewById<LoadingButtonPay>(R.id.button)

    fun getButton(): LoadingButtonPay {
        return button
    }

    companion object {

        fun create(parent: ViewGroup): ButtonViewHolder {

            val holder = ButtonViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_button, parent, false)
            )

            return holder
        }
    }
}
