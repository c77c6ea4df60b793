/*
 * Fills one ATM withdrawal row and drives its live countdown. bind writes the bank name, code and
 * expiry text, then sizes the circular progress bar from the span between creation and expiry. It
 * then starts an inner CountDownTimer that redraws the bar and an m:ss label each second and
 * reports expiry to the adapter's listener. The holder keeps only the latest timer in
 * countDownTimer, and both bind and cancelCountdown cancel it, so a reused row never runs two
 * timers.
 */
package app.home2

import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.extensions.DateUtils
import app.ui.util.dpToPx
import app.extensions.setRoundedBackground
import app.extensions.setRoundedTextBackground
import app.pay.status.AtmWithdrawalEntity
import com.melralio.usersdk.util.customview.widget.CustomCircularProgressBarPay
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AtmWithdrawalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context = itemView.context
    private val bankName: TextView = itemView.findViewById(R.id.tvBankName)
    private val parentLayout: RelativeLayout = itemView.findViewById(R.id.parentLayout)
    private val viewInstructionLink: TextView = itemView.findViewById(R.id.tvViewInstruction)
    private val expirationTitle: TextView = itemView.findViewById(R.id.tvExpireTimeTitle)
    private val timerText: TextView = itemView.findViewById(R.id.tvTimerText)
    private val atmWithdrawalCode: TextView = itemView.findViewById(R.id.tvObteNoCode)
    private val circularProgressBar: CustomCircularProgressBarPay = itemView.findViewById(R.id.timerProgressBar)
    /**
     * Latest timer started for this row; null until the first bind.
     */
    private var countDownTimer: CountDownTimer? = null

    fun bind(atmWithdrawalEntity: AtmWithdrawalEntity, atmWithdrawalListener: AtmWithdrawalAdapter.AtmWithdrawalListener) {
        // Holders are reused for other positions, so the previous item's timer is stopped first.
        // Otherwise it would keep overwriting timerText and later report expiry for an item no
        // longer shown.
        countDownTimer?.cancel()

        setRoundedBackground(parentLayout, R.color.primary, context.dpToPx(12))
        bankName.text = atmWithdrawalEntity.withdrawMoney.bankName

        itemView.setOnClickListener {
            atmWithdrawalListener.onWithdrawalSelected(atmWithdrawalEntity)
        }
        viewInstructionLink.setRoundedTextBackground(R.color.accent, context.dpToPx(48))

        atmWithdrawalCode.text = atmWithdrawalEntity.withdrawMoney.withdrawCode
        // The bar's maximum and the minutes in the title come from the same createdAt and
        // expiryTime, differing only in the string argument given to DateUtils.timeDifference.
        circularProgressBar.setMaxProgress(DateUtils.timeDifference(
                atmWithdrawalEntity.createdAt,
                atmWithdrawalEntity.withdrawMoney.expiryTime,
                "difference_time_in_milis"
        ))
        expirationTitle.text = context.getString(R.string.atm_withdrawal_expire_time, DateUtils.timeDifference(
                atmWithdrawalEntity.createdAt,
                atmWithdrawalEntity.withdrawMoney.expiryTime,
                "difference_time_in_minute"
        ))

        // Passes transactionId as the code that the expiry callback reports. A remaining time of
        // zero or less makes CountDownTimer.start() call onFinish at once, so expiry is then
        // reported during bind.
        startCountdown(atmWithdrawalEntity.withdrawMoney.remainingTimeInMillis, atmWithdrawalListener,atmWithdrawalEntity.transactionId)
        circularProgressBar.setProgress(atmWithdrawalEntity.withdrawMoney.remainingTimeInMillis)
    }

    // Stops the countdown of a row that is dropped, so it no longer ticks or reports expiry.
    fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    private fun startCountdown(expirationTimeInMilliSeconds: Long, atmWithdrawalListener: AtmWithdrawalAdapter.AtmWithdrawalListener, withdrawalCode: String) {
        // start() returns the timer itself, so storing it here lets a later bind or
        // cancelCountdown stop it.
        countDownTimer = ExpiryCountDownTimer(expirationTimeInMilliSeconds, atmWithdrawalListener, withdrawalCode).start()
    }

    // Ticks once per second, showing the remaining time as m:ss and reporting expiry when done
    inner class ExpiryCountDownTimer(private val millisInFuture: Long, private val atmWithdrawalListener: AtmWithdrawalAdapter.AtmWithdrawalListener, private val withdrawalCode: String) :
            CountDownTimer(millisInFuture, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the partial second: 125400 ms gives 125 s, which is 2 min and
            // 5 s, shown as "2:05". Minutes are not capped, so 3725000 ms shows "62:05".
            val totalSeconds = (millisUntilFinished / 1000).toInt()
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            circularProgressBar.setProgressWithAnimation(millisUntilFinished)
            // US symbols keep the digits ASCII in any device locale. The "00" pattern pads seconds
            // to two digits, while minutes stay unpadded.
            val formatterMinute = DecimalFormat("0", DecimalFormatSymbols(Locale.US))
            val formatterSecond = DecimalFormat("00", DecimalFormatSymbols(Locale.US))
            timerText.text = formatterMinute.format(minutes.toLong()) + ":" +
                    formatterSecond.format(seconds.toLong())
        }

        override fun onFinish() {
            atmWithdrawalListener.onWithdrawalExpired(withdrawalCode)
        }
    }
}
