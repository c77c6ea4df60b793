/*
 * Shows a non-cancelable confirmation AlertDialog with a title, a description, an optional icon
 * and two text buttons, and reports which button was pressed to a ConfirmCallback. The private
 * constructor inflates the layout and binds every view at once, so the Builder setters write text
 * straight into those views. The icon id is only stored, and it is applied when build() calls
 * updateIcon. Each button click dismisses the dialog first and then notifies the callback, if one
 * is set. show() displays the dialog only while the activity is neither finishing nor destroyed.
 */
package app.dialog2

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.util.dpToPx
import app.ui.util.getDrawableCompat
import app.extensions.setRoundedBackground
import app.res.ColorRes
import app.res.IdRes
import app.res.LayoutRes

class ConfirmDialog private constructor(private val activity: Activity) {

    private lateinit var primaryTv: TextView
    private lateinit var secondaryTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var descriptionTv: TextView
    private lateinit var dialogImageView: ImageView
    private lateinit var mDialog: AlertDialog
    private var callback: ConfirmCallback? = null
    /**
     * Null means no icon. It is read only in updateIcon, so a value set after build() has no
     * effect.
     */
    private var iconResId : Int? = null

    init {
        setupDialog()
    }

    /**
     * Without an icon id, the image view is hidden and the title's top margin is set to
     * dpToPx(28).
     */
    private fun updateIcon() {
        iconResId?.let {
            dialogImageView.setBackground(activity.getDrawableCompat(it))
        } ?: run {
            dialogImageView.visibility = View.GONE
            (titleTv.layoutParams as LinearLayout.LayoutParams).topMargin =
                activity.dpToPx(28)
        }
    }

    private fun setupDialog() {
        val localInflater = LayoutInflater.from(activity)
        val view = localInflater.inflate(LayoutRes.dialog_confirm, null)
        // Cancelable is false, so back presses and outside taps do not close the dialog; only the
        // two buttons dismiss it.
        val tempDialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()
        // The transparent window background leaves only the inflated layout visible, with no
        // default window background behind it.
        tempDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
        tempDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog = tempDialog
        // bindViews must run during construction because the Builder setters write to the lateinit
        // views right after ConfirmDialog(activity) returns.
        bindViews(view)
    }

    private fun bindViews(view: View) {
        primaryTv = view.findViewById(IdRes.primaryTv)
        primaryTv.setRoundedBackground(
            colorRes = ColorRes.primary,
            radius = activity.dpToPx(48)
        )
        secondaryTv = view.findViewById(IdRes.secondaryTv)
        titleTv = view.findViewById(IdRes.titleTv)
        descriptionTv = view.findViewById(IdRes.descriptionTv)
        dialogImageView = view.findViewById(IdRes.dialogImageView)
        primaryTv.setOnClickListener(::handlePrimaryClick)
        secondaryTv.setOnClickListener(::handleSecondaryClick)
    }

    /**
     * The dialog is already dismissed by the time the callback runs.
     */
    private fun handlePrimaryClick(view: View) {
        mDialog.dismiss()
        callback?.onPrimaryClick()
    }

    private fun handleSecondaryClick(view: View) {
        mDialog.dismiss()
        callback?.onSecondaryClick()
    }

    fun show() {
        try {
            // A finishing or destroyed activity gets no dialog and no signal back to the caller.
            if (!activity.isDestroyed && !activity.isFinishing)
                mDialog.show()
        } catch (e: Exception) {
            // If showing fails, the dialog is simply not shown
        }

    }

    interface ConfirmCallback {
        fun onPrimaryClick()
        fun onSecondaryClick()
    }

    /**
     * The ConfirmDialog is created together with the Builder, so each setter changes that one
     * instance, and build() returns it rather than a copy. Calling build() again returns the same
     * instance.
     */
    class Builder(activity: Activity) {
        private val dialog: ConfirmDialog = ConfirmDialog(activity)

        fun setIconResId(iconResId: Int): Builder {
            dialog.iconResId = iconResId
            return this
        }

        fun setTitle(title: String): Builder {
            dialog.titleTv.text = title
            return this
        }

        fun setDescription(description: String): Builder {
            dialog.descriptionTv.text = description
            return this
        }

        fun setPrimaryText(text: String): Builder {
            dialog.primaryTv.text = text
            return this
        }

        fun setSecondaryText(text: String): Builder {
            dialog.secondaryTv.text = text
            return this
        }

        fun setCallback(dialogActionCallback: ConfirmCallback): Builder {
            dialog.callback = dialogActionCallback
            return this
        }


        /**
         * build() is where the icon choice is applied; skipping it leaves the image view in its
         * inflated state.
         */
        fun build(): ConfirmDialog {
            dialog.updateIcon()
            return dialog
        }
    }
}
