/*
 * Bottom sheet that shows a tracking URL and offers share, copy and close actions. The URL travels
 * in the fragment arguments set by newInstance and is written into the bound text view in
 * onViewCreated. Share and copy taps are handed to a Listener registered with setListener, while
 * close dismisses the sheet itself.
 */
package app.tracking.share

import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import app.ui.binding.ParcelTrackingShareBinding

class TrackingUrlBottomSheet : BottomSheetDialogFragment(), OnClickListener {
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there so the fragment holds
     * no views after they are destroyed.
     */
    private var binding: ParcelTrackingShareBinding? = null
    private var listener: Listener? = null
    private var dismissListener: OnDismissListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only the theme changes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetInputDialogStyle)
    }
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val binding = ParcelTrackingShareBinding.inflate(layoutInflater, viewGroup, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        val onDismissListener = this.dismissListener
        onDismissListener?.onDismiss(dialogInterface)
        this.dismissListener = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupViews()
    }

    private fun setupViews() {
        val binding2 = binding
        if (binding2 != null) {
            // Reads the key that newInstance writes; a sheet built without newInstance shows no
            // URL.
            binding2.tvTrackingUrl.text = arguments?.getString("key_tracking_url")
        }
        binding?.btnShare?.setOnClickListener(this)
        binding?.btnCopyUrl?.setOnClickListener(this)
        binding?.ivClose?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when {
            id != null && id == R.id.btnShare -> {
                // Share and copy taps do nothing when no listener was set.
                listener?.onShareClicked()
            }
            id != null && id == R.id.btnCopyUrl -> {
                listener?.onCopyUrlClicked()
            }
            id != null && id == R.id.ivClose -> {
                // Closing still works after state is saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        }
    }


    interface Listener {
        fun onShareClicked()

        fun onCopyUrlClicked()
    }
    companion object {
        /**
         * Passes the URL through arguments so it survives when the system recreates the fragment.
         */
        fun newInstance(trackingUrl: String): TrackingUrlBottomSheet {
            val instance = TrackingUrlBottomSheet()
            val bundle = Bundle()
            bundle.putString("key_tracking_url", trackingUrl)
            instance.setArguments(bundle)
            return instance
        }
    }

    /**
     * A plain field, so it is lost if the system recreates the fragment and must be set again.
     */
    fun setListener(callback: Listener) {
        this.listener = callback
    }
}
