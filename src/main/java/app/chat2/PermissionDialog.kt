/*
 * Shows a bottom sheet with two buttons: one closes the sheet and opens the system app-details
 * settings page for this app's own package, and the other only closes the sheet.
 */
package app.chat2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ids.IdRes
import app.ids.LayoutRes
import app.ids.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PermissionDialog:BottomSheetDialogFragment()
{

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutRes.permissionDialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnSettings: Button = view.findViewById(IdRes.settingsButton)
        val btnCancel: Button = view.findViewById(IdRes.cancelButton)

        btnSettings.setOnClickListener(View.OnClickListener {
            dismiss()
            val intent = Intent()
            // This action together with a package URI built from the app's own package name opens
            // that app's details page in system settings.
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", view.context.packageName, null)
            intent.data = uri
            startActivity(intent)
        })

        btnCancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, StyleIds.primaryStyleId)
    }
}
