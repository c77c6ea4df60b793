/*
 * Fills one request-participant row: profile picture, status pill, amounts, an optional note and
 * rejection reason, and either the requester label or the participant's phone number and contact
 * name. The status view's original colours and background are saved at construction so that later
 * binds can restore them. Because holders are reused, bind sets visibility, text and constraints
 * in every branch.
 */
package app.ui.participants

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.extensions.PayUtils
import app.ui.util.dpToPx
import app.ui.util.getColorCompat
import app.extensions.hide
import app.extensions.loadImage
import app.extensions.formatTakaDecimal
import app.extensions.setColorSpan
import app.extensions.setRoundedBackground
import app.extensions.show
import app.payments2.RequestParticipant
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.StringRes

class RequestParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val profilePicView: ImageView = itemView.findViewById(IdRes.profilePicIv)
    private val requesterNameView: TextView = itemView.findViewById(IdRes.requesterNameTv)
    private val phoneNumberView: TextView = itemView.findViewById(IdRes.phoneNumberTv)
    private val requesterView: TextView = itemView.findViewById(IdRes.requesterTv)
    private val statusView: TextView = itemView.findViewById(IdRes.statusTv)
    private val amountView: TextView = itemView.findViewById(IdRes.amountTv)
    private val totalAmountView: TextView = itemView.findViewById(IdRes.totalAmountTv)
    private val dividerView: View = itemView.findViewById(IdRes.dividerView)
    private val noteTextView: TextView = itemView.findViewById(IdRes.noteText)
    private val noteView: TextView = itemView.findViewById(IdRes.noteTv)
    private val rejectionReasonTextView: TextView = itemView.findViewById(IdRes.rejectionReasonText)
    private val rejectionReasonView: TextView = itemView.findViewById(IdRes.rejectionReasonTv)
    /**
     * Captured before any bind changes them, so rows without a custom status colour or background
     * get the layout's originals back after reuse.
     */
    private val defaultStatusTextColors = statusView.textColors
    private val defaultStatusBackground = statusView.background

    fun bind(requestParticipant: RequestParticipant) {
        val context = itemView.context
        itemView.setRoundedBackground(ColorRes.card_background, context.dpToPx(4))
        // A null profile URL becomes an empty string, passed to loadImage along with
        // profile_placeholder.
        profilePicView.loadImage(requestParticipant.profileUrl ?: "", DrawableRes.profile_placeholder)

        statusView.text = requestParticipant.requestStatus
        // Text colour and pill background come from the participant when supplied, else the row's defaults.
        requestParticipant.statusTextColor?.let {
            statusView.setTextColor(context.getColorCompat(it))
        } ?: statusView.setTextColor(defaultStatusTextColors)
        requestParticipant.statusBackground?.let {
            // A fresh drawable with a 20dp corner radius is built on each bind and tinted from the
            // participant's colour resource, so no drawable is shared between rows.
            statusView.background = GradientDrawable().apply {
                cornerRadius = context.dpToPx(20).toFloat()
                setColor(context.getColorCompat(it))
            }
        } ?: run { statusView.background = defaultStatusBackground }
        // This runs after the status text is set, so when a statusIcon string resource is given it
        // replaces requestStatus as the shown text.
        requestParticipant.statusIcon?.let { statusView.text = context.getString(it) }
        amountView.text = requestParticipant.amount.formatTakaDecimal()

        // The formatted total is computed once, so the same string goes into the format text and
        // is found again by setColorSpan to highlight it.
        val totalAmount = requestParticipant.totalAmount.formatTakaDecimal()
        totalAmountView.text = context.getString(StringRes.total_amount_format, totalAmount)
        totalAmountView.setColorSpan(totalAmount, context.getColorCompat(ColorRes.total_amount_highlight))
        // With neither a note nor a rejection reason, the whole lower section is hidden and the
        // amount becomes the bottom anchor, with a 12dp margin to the parent's bottom.
        if (requestParticipant.note.isNullOrEmpty() && requestParticipant.rejectReason.isNullOrEmpty()) {
            dividerView.hide()
            noteTextView.hide()
            noteView.hide()
            rejectionReasonTextView.hide()
            rejectionReasonView.hide()

            (amountView.layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = context.dpToPx(12)
                bottomToBottom = ConstraintSet.PARENT_ID
            }
        } else {
            (amountView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Otherwise the amount is released from the parent bottom, because a note or
                // rejection reason below it closes the row.
                bottomMargin = context.dpToPx(0)
                bottomToBottom = ConstraintSet.UNSET
            }

            dividerView.show()
            if (!requestParticipant.note.isNullOrEmpty()) {
                noteTextView.show()
                noteView.show()
                noteView.text = requestParticipant.note

                // The note closes the row (12dp to the parent bottom) only when no rejection
                // reason follows it; otherwise its anchor is cleared for the reason block below.
                if (requestParticipant.rejectReason.isNullOrEmpty()) {
                    noteView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = context.dpToPx(12)
                        bottomToBottom = ConstraintSet.PARENT_ID
                    }
                } else {
                    noteView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomMargin = 0
                        bottomToBottom = ConstraintSet.UNSET
                    }
                }
            } else {
                noteTextView.hide()
                noteView.hide()
            }
            if (!requestParticipant.rejectReason.isNullOrEmpty()) {
                rejectionReasonTextView.show()
                rejectionReasonView.show()
                rejectionReasonView.text = requestParticipant.rejectReason

                // The rejection label gets a 12dp top gap when it sits right under the divider
                // with no note above it; after a note the gap is 0.
                if (requestParticipant.note.isNullOrEmpty()) {
                    rejectionReasonTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = context.dpToPx(12)
                    }
                } else {
                    rejectionReasonTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = 0
                    }
                }
            } else {
                rejectionReasonTextView.hide()
                rejectionReasonView.hide()
            }
        }

        // The requester's own row shows the self label centred on the profile picture at wrap
        // width, with no end constraint, and hides the phone number.
        if (requestParticipant.isRequester) {
            requesterNameView.text = context.getString(StringRes.requester_self)
            requesterNameView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToTop = profilePicView.id
                bottomToBottom = profilePicView.id
                topMargin = 0
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                endToStart = ConstraintSet.UNSET
                marginEnd = 0
            }
            phoneNumberView.hide()
            requesterView.show()
        } else {
            requesterView.hide()
            phoneNumberView.show()
            phoneNumberView.text = PayUtils.formatPhoneNumberCompact(requestParticipant.mobile)
            // With no local contact name, the name text is blanked and the phone number is centred
            // vertically on the profile picture.
            if (requestParticipant.localContactName.isNullOrEmpty()) {
                requesterNameView.text = ""
                phoneNumberView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = profilePicView.id
                    bottomToBottom = profilePicView.id
                    topMargin = 0
                }
            } else {
                requesterNameView.text = requestParticipant.localContactName
                // With a contact name, the name sits 12dp below the parent top and stretches
                // (width 0) to 8dp before the status pill. These values also undo the requester
                // layout if this holder last showed the requester.
                requesterNameView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.UNSET
                    endToStart = statusView.id
                    marginEnd = context.dpToPx(8)
                    topMargin = context.dpToPx(12)
                    width = 0
                }
                // Clearing both vertical constraints undoes the centring from the no-name case, so
                // the phone number is placed by whatever other constraints it keeps.
                phoneNumberView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToTop = ConstraintSet.UNSET
                    bottomToBottom = ConstraintSet.UNSET
                }
            }
        }
    }
}
