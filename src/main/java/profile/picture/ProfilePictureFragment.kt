/*
 * Shows a preview of a chosen profile image and lets the user submit or cancel it. newInstance
 * puts the image Uri and the initial enabled state of the submit button into arguments, which
 * onViewCreated reads back, and stores the result callback in a field. Submitting passes the Uri's
 * path to a DialogView built from EditProfileComponent, with this fragment attached as its view.
 * The DialogPresenter overrides give two outcomes: onDismiss shows a cannot-be-saved alert, and
 * showError8 shows a success sheet whose primary button reports the path through onSaved.
 */
package profile.picture

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dialog.DialogPresenter
import app.dialog.DialogView
import app.dialog2.MessageBottomSheet
import app.extensions.PayUtils
import app.mvp.base.BaseFragment
import app.payments.EditProfileComponent
import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.StringRes
import com.bumptech.glide.Glide
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

class ProfilePictureFragment : BaseFragment(), DialogPresenter {

    private lateinit var previewImageView: ImageView
    private lateinit var submitButtonPay: LoadingButtonPay
    private lateinit var mPresenter: DialogView
    /**
     * Set only in newInstance; while it is null, onSaved and onCancelled are skipped.
     */
    private var callback: Callback? = null

    /**
     * Filled from arguments in onViewCreated or by setImageUri; the submit handler reads it.
     */
    private var imageUri: Uri? = null

    interface Callback {
        fun onSaved(path: String)
        fun onCancelled()
    }

    companion object {

        /**
         * The argument keys are written in newInstance and read back in onViewCreated.
         */
        private const val KEY_IMAGE_URI = "image_uri"
        const val KEY_ENABLE_SAVE_CHANGES = "enable_save_changes"

        fun newInstance(
            imageUri: Uri,
            enableSaveChanges: Boolean,
            fragmentCallback: Callback
        ): ProfilePictureFragment {
            val pictureFragment = ProfilePictureFragment()
            pictureFragment.callback = fragmentCallback
            val args = Bundle()
            args.putParcelable(KEY_IMAGE_URI, imageUri)
            args.putBoolean(KEY_ENABLE_SAVE_CHANGES, enableSaveChanges)
            pictureFragment.arguments = args
            return pictureFragment
        }

        fun getTransitionName(): String {
            return "preview_profile_picture"
        }
    }

    /**
     * A new DialogView is built and attached on every onCreateView. It must exist before any
     * click, because mPresenter is lateinit.
     */
    private fun initPresenter() {
        mPresenter = EditProfileComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .dialogView()
        mPresenter.attachView(this)
    }

    /**
     * Must run before setImageUri or the Glide load in onViewCreated, since both use these
     * lateinit views.
     */
    private fun bindViews(view: View) {
        previewImageView = view.findViewById(IdRes.previewImageView)
        submitButtonPay = view.findViewById(IdRes.submitButton)
        submitButtonPay.setOnClickListener(::onSubmitClicked)
        view.findViewById<TextView>(IdRes.cancelButton).setOnClickListener(::onCancelClicked)
    }

    private fun onSubmitClicked(view: View) {
        val path = Uri.parse(imageUri.toString()).path
        // A null path is sent as an empty string, together with the fixed profile_picture tag.
        mPresenter.showDialog(path ?: "", "profile_picture")
    }

    private fun onCancelClicked(view: View) {
        callback?.onCancelled()
    }

    /**
     * Swaps the preview after the view exists and enables submit regardless of the argument flag.
     * Called before onViewCreated, it throws, because the lateinit views are not yet set.
     */
    fun setImageUri(uri: Uri) {
        this.imageUri = uri
        Glide.with(previewImageView).load(uri).into(previewImageView)
        submitButtonPay.isEnabled = true
    }

    /**
     * requireContext throws if the fragment is not attached when this runs.
     */
    override fun onDismiss(){
        val title = requireContext().getString(StringRes.cannot_be_saved_title_pay)
        val description = requireContext().getString(StringRes.cannot_be_saved_desc_pay)
        val buttonRes = requireContext().getString(StringRes.try_again_pay)
        showAlertDialog(title, description, buttonRes, false)
    }

    /**
     * Shows a success sheet that cannot be cancelled. Only the primary button reports filePath;
     * the secondary button does nothing.
     */
    override fun showError8(filePath: String) {
        val message = MessageBottomSheet.Builder()
            .setTitle(getString(StringRes.changes_saved_pay))
            .setMessage(getString(StringRes.profile_updated_pay))
            .setPrimaryButtonText(getString(StringRes.done_pay))
            .setIconResId(DrawableRes.ic_success)
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onSecondaryClick() { }
                override fun onPrimaryClick() {
                    callback?.onSaved(filePath)
                }
            }).build()
        message.show(childFragmentManager, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is attached before inflation and detached in onDestroyView, so each
        // recreated view gets a fresh one.
        initPresenter()
        return inflater.inflate(LayoutRes.fragment_profile_picture, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        imageUri = arguments?.getParcelable(KEY_IMAGE_URI)
        // Missing arguments leave submit disabled; otherwise the flag from newInstance applies.
        submitButtonPay.isEnabled = arguments?.getBoolean(KEY_ENABLE_SAVE_CHANGES, false) ?: false
        // Only a non-null Uri is loaded; the reassignment keeps the same value.
        imageUri?.let {newUri ->
            imageUri = newUri
            Glide.with(previewImageView).load(newUri).into(previewImageView)
        }
    }
}
