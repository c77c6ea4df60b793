package dialog

import app.dialog2.MessageBottomSheet

/**
 * A sheet that asks to confirm an action: a title, a description, an icon, and a positive and a
 * negative button, built on the wallet's MessageBottomSheet.
 */
class ActionDialog private constructor() {

    interface ActionListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    class Builder {
        private val sheet = MessageBottomSheet.Builder()

        fun setTitle(title: String) = apply { sheet.setTitle(title) }

        fun setDescription(description: String) = apply { sheet.setMessage(description) }

        fun setIcon(iconResId: Int) = apply { sheet.setIconResId(iconResId) }

        fun setPositiveButtonText(text: String) = apply { sheet.setPrimaryButtonText(text) }

        fun setNegativeButtonText(text: String) = apply { sheet.setSecondaryButtonText(text) }

        /** How the two buttons are laid out, as MessageBottomSheet's orientation. */
        fun setType(type: Int) = apply { sheet.setOrientation(type) }

        fun setListener(listener: ActionListener) = apply {
            sheet.setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() = listener.onPositiveClick()
                override fun onSecondaryClick() = listener.onNegativeClick()
            })
        }

        fun build(): MessageBottomSheet = sheet.build()
    }
}
