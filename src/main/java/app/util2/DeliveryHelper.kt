/*
 * Holds stateless helpers for delivery screens: they turn server state labels and numeric codes
 * into OrderStatus and ProgressStatus, open a URL in an external viewer, and show a fixed mismatch
 * dialog. Both parsers compare exactly, so any unknown or differently cased input maps to INVALID
 * instead of throwing.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import com.ixdenix.user.R
import app.status.OrderStatus
import app.status.ProgressStatus

object DeliveryHelper {
    @JvmStatic
    fun parseOrderState(state: String): OrderStatus = when (state) {
        OrderStatus.CONFIRMED.label -> OrderStatus.CONFIRMED
        OrderStatus.PICKED_UP.label -> OrderStatus.PICKED_UP
        OrderStatus.IN_TRANSIT.label -> OrderStatus.IN_TRANSIT
        OrderStatus.OUT_OF_DELIVERY.label -> OrderStatus.OUT_OF_DELIVERY
        OrderStatus.DELIVERED.label -> OrderStatus.DELIVERED
        OrderStatus.RETURNED.label -> OrderStatus.RETURNED
        OrderStatus.CANCELLED.label -> OrderStatus.CANCELLED
        else -> OrderStatus.INVALID
    }

    @JvmStatic
    fun parseDeliveryStatus(code: Int): ProgressStatus = when (code) {
        ProgressStatus.ON_GOING.code -> ProgressStatus.ON_GOING
        ProgressStatus.DONE.code -> ProgressStatus.DONE
        ProgressStatus.PARTIAL.code -> ProgressStatus.PARTIAL
        ProgressStatus.ON_HOLD.code -> ProgressStatus.ON_HOLD
        ProgressStatus.FAILED.code -> ProgressStatus.FAILED
        else -> ProgressStatus.INVALID
    }

    @JvmStatic
    fun openUrl(url: String, context: Context?) {
        // NEW_TASK lets this start from a non-Activity context; with a null context nothing is
        // launched.
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(i)
    }

    @JvmStatic
    fun showMismatchDialog(context: Context?, childFragmentManager: FragmentManager) {
        // A null context shows nothing. The dialog cannot be cancelled by the back key or by a
        // touch outside it.
        context?.let {
            val dialog = DialogBuilder(107)
                .setDialogType(1)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setImageResource(R.drawable.ic_info_missmatched)
                .setTitle(it.getString(R.string.something_missmatched))
                .setMessage(it.getString(R.string.text_info_mismatched_subtitle))
                .setPositiveText(it.getString(R.string.okay))
            DialogManager.getInstance().showDialog(dialog, childFragmentManager)
        }
    }

}
