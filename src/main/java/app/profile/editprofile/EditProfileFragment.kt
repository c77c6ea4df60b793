/*
 * Screen for editing a profile: it reads a serialized ProfileInfoResponseData from its arguments
 * and shows the name, phone, photo, operator and gender. The user changes the operator and gender
 * through drop-down popups. Each popup tap stores the option view's tag, updates the row, and
 * re-checks the submit button against the original data. Submitting passes a ProfileEditRequest to
 * a FundingPresenter built from EditProfileComponent. The presenter is attached in onCreateView
 * and detached in onDestroyView, and photo and success events go to the EditProfileCallback given
 * to newInstance.
 */
package app.profile.editprofile

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog2.MessageBottomSheet
import app.extensions.PayUtils
import app.extensions.dpToPx
import app.extensions.getDrawableCompat
import app.extensions.loadImage
import app.funding.FundingPresenter
import app.funding.FundingView
import app.mvp.base.BaseFragment
import app.payments.EditProfileComponent
import app.profile.edit.ProfileEditRequest
import app.profile2.ProfileInfoResponseData
import az.ColorRes
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay

/**
 * Implements FundingView so the presenter's showLoading and hideLoading calls open the result
 * dialogs defined here.
 */
class EditProfileFragment : BaseFragment(), FundingView {

    /**
     * Hooks for the host: one fires on the success sheet's primary button, the other when the
     * edit-photo icon is tapped.
     */
    interface EditProfileCallback {
        fun onSuccessDismissed()
        fun onEditPhotoRequested()
    }

    /**
     * A new presenter is built in every onCreateView, so it is usable only between onCreateView
     * and onDestroyView.
     */
    private lateinit var presenter: FundingPresenter
    private lateinit var userProPic: ImageView
    private lateinit var userNameTv: TextView
    private lateinit var mobileNumTv: TextView
    private lateinit var operatorTv: TextView
    private lateinit var genderTv: TextView
    private lateinit var submitBtn: LoadingButtonPay

    /**
     * Set only through newInstance; when it is absent, the safe calls drop the success and photo
     * events without effect.
     */
    private var callback: EditProfileCallback? = null

    /**
     * Starts as the profile's operatorCode, then holds the tag of the last chosen operator option.
     */
    private var selectedOperator: String? = null
    /**
     * Stays null when the profile has no gender and the user has picked none, which keeps the
     * gender half of the enable check false.
     */
    private var selectedGender: String? = null
    /**
     * Both popups share this field; each show replaces it, so dismissPopup and onDestroyView close
     * only the one opened most recently.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Holds the original values that the enable check compares the current selections against.
     */
    private var profileData: ProfileInfoResponseData? = null

    private fun initPresenter() {
        presenter = EditProfileComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build().fundingPresenter()
        presenter.attachView(this)
    }

    /**
     * Closes the current popup only if it is showing; a null popup is ignored.
     */
    fun dismissPopup() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    /**
     * Opens the changes-saved sheet in the child fragment manager under an empty tag; its primary
     * button forwards to onSuccessDismissed and its secondary button does nothing.
     */
    override fun showLoading() {
        MessageBottomSheet.Builder()
            .setTitle(getString(StringRes.changes_saved_pay))
            .setMessage(getString(StringRes.profile_updated_pay))
            .setIconResId(DrawableRes.success)
            .setPrimaryButtonText(getString(StringRes.done_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    callback?.onSuccessDismissed()
                }

                override fun onSecondaryClick() {}
            })
            .build()
            .show(childFragmentManager, "")
    }

    /**
     * Opens the cannot-be-saved alert with a try-again button; the trailing false goes straight to
     * showAlertDialog.
     */
    override fun hideLoading() {
        showAlertDialog(
            requireContext().getString(StringRes.cannotBeSavedTitle),
            requireContext().getString(StringRes.cannotBeSavedDesc),
            requireContext().getString(StringRes.try_again_pay),
            false
        )
    }

    /**
     * Creating the presenter here pairs it with the detach in onDestroyView, so each view lifetime
     * gets its own attached presenter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initPresenter()
        return inflater.inflate(LayoutRes.fragmentEditProfile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors attachView in initPresenter; the popup is also dismissed so it does not outlive
        // the anchor rows it drops from.
        presenter.detachView()
        popupWindow?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null cast requires arguments set by newInstance, whose PROFILE_DATA key is the
        // same string; a missing or different-typed value throws here.
        profileData = arguments?.getSerializable("profile_data") as ProfileInfoResponseData

        // Every lateinit view must be assigned before bindProfile and the listeners below read
        // them.
        operatorTv = view.findViewById(IdRes.operator)
        genderTv = view.findViewById(IdRes.gender)
        submitBtn = view.findViewById(IdRes.submitBtnPay)
        userProPic = view.findViewById(IdRes.userProPic)
        userNameTv = view.findViewById(IdRes.userName)
        mobileNumTv = view.findViewById(IdRes.mobileNum)

        submitBtn.setOnClickListener(this::onSubmitClicked)

        // Seeds selectedOperator and selectedGender from the profile, so the enable check starts
        // with no differences.
        profileData?.let { bindProfile(it) }

        operatorTv.setOnClickListener(this::onOperatorClicked)

        genderTv.setOnClickListener(this::onGenderClicked)

        view.findViewById<ImageView>(IdRes.editPhoto)
            .setOnClickListener(this::onProfilePicClicked)
    }

    @SuppressLint("SetTextI18n")
    private fun bindProfile(profileData: ProfileInfoResponseData) {
        // The operator row shows the name and icon looked up from operatorCode, with a down arrow
        // on the right.
        operatorTv.text = PayUtils.getOperatorName(requireContext(), profileData.operatorCode)
        selectedOperator = profileData.operatorCode

        operatorTv.setCompoundDrawablesWithIntrinsicBounds(
            // left
            PayUtils.getOperatorIcon(requireContext(), selectedOperator),
            // top
            null,
            // right
            getDrawableCompat(requireContext(), DrawableRes.arrowDown),
            // bottom
            null
        )

        // A non-empty gender is stored raw but shown title-cased: "female" is kept as "female" and
        // displayed as "Female". An empty gender shows the hint in the default color and leaves
        // selectedGender null.
        var genderData = profileData.gender
        if (genderData.isNotEmpty()) {
            genderTv.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorRes.selectedText
                )
            )
            selectedGender = genderData
            genderData = genderData.replaceFirstChar { c -> c.titlecase() }
        } else {
            genderData = requireContext().getString(StringRes.genderHint)
        }
        genderTv.text = genderData

        userNameTv.text = profileData.name
        mobileNumTv.text = PayUtils.formatPhoneNumberCompact(profileData.mobile)

        userProPic.loadImage(
            url = profileData.profileUrl,
        )
    }

    /**
     * Builds a new gender popup on every call, full width and wrap-content height, anchored under
     * genderTv and moved up 10 dp so it overlaps the row.
     */
    private fun showGenderPopup() {
        val inflater = LayoutInflater.from(context)

        // inflate the layout of the popup window
        val popupView: View = inflater.inflate(LayoutRes.genderPopup, null)

        // create the popup window
        popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val optionOne: TextView = popupView.findViewById(IdRes.genderOptionOne)

        optionOne.setOnClickListener(this::onGenderOptionOneClicked)

        val optionTwo: TextView = popupView.findViewById(IdRes.genderOptionTwo)

        optionTwo.setOnClickListener(this::onGenderOptionTwoClicked)

        val optionThree: TextView = popupView.findViewById(IdRes.genderOptionThree)

        optionThree.setOnClickListener(this::onGenderOptionThreeClicked)

        // The transparent background, together with the outside-touchable and focusable flags,
        // lets a tap outside the popup or the back key close it.
        popupWindow?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.isTouchable = true
            it.showAsDropDown(genderTv, 0, -dpToPx(requireActivity(), 10))
        }
    }

    /**
     * All three gender options share this handler. The tapped view's tag becomes both the stored
     * value and the displayed text, shown as-is without the title-casing from bindProfile. A view
     * with no tag yields the string "null".
     */
    private fun onGenderSelected(view: View) {
        popupWindow?.dismiss()
        selectedGender = view.tag.toString()
        genderTv.text = selectedGender
        genderTv.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorRes.selectedText
            )
        )
        updateGenderButton()
    }

    /**
     * Same setup as showGenderPopup, but with five operator options anchored under operatorTv.
     */
    private fun showOperatorPopup() {
        val inflater = LayoutInflater.from(context)

        // inflate the layout of the popup window
        val popupView: View = inflater.inflate(LayoutRes.operatorPopup, null)

        // create the popup window
        popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val optionThree: TextView = popupView.findViewById(IdRes.operatorOptionThree)
        optionThree.setOnClickListener(this::onOperatorOptionThreeClicked)

        val optionFour: TextView = popupView.findViewById(IdRes.operatorOptionFour)
        optionFour.setOnClickListener(this::onOperatorOptionFourClicked)

        val optionFive: TextView = popupView.findViewById(IdRes.operatorOptionFive)
        optionFive.setOnClickListener(this::onOperatorOptionFiveClicked)

        val optionOne: TextView = popupView.findViewById(IdRes.operatorOptionOne)
        optionOne.setOnClickListener(this::onOperatorOptionOneClicked)

        val optionTwo: TextView = popupView.findViewById(IdRes.operatorOptionTwo)
        optionTwo.setOnClickListener(this::onOperatorOptionTwoClicked)


        popupWindow?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.isOutsideTouchable = true
            it.isFocusable = true
            it.isTouchable = true
            it.showAsDropDown(operatorTv, 0, -dpToPx(requireActivity(), 10))
        }
    }

    /**
     * The tapped option's tag is the operator code; the icon and name are both looked up from it
     * through PayUtils, and the down arrow stays on the right.
     */
    private fun onOperatorSelected(view: View) {
        popupWindow?.dismiss()
        selectedOperator = view.tag.toString()

        operatorTv.setCompoundDrawablesWithIntrinsicBounds(
            // left
            PayUtils.getOperatorIcon(requireContext(), selectedOperator),
            // top
            null,
            // right
            getDrawableCompat(requireContext(), DrawableRes.arrowDown),
            // bottom
            null
        )

        operatorTv.text = PayUtils.getOperatorName(requireContext(), selectedOperator)
        updateOperatorButton()
    }


    /**
     * Enables the button when the operator differs from the original, or when a chosen gender
     * differs from it. Example: with original operator X and gender "male", choosing X with gender
     * still "male" disables it, and picking "female" enables it. The comparison is exact, so
     * "Male" counts as a change.
     */
    private fun updateOperatorButton() {
        // Considers both fields, so any unsaved change keeps the button enabled.
        submitBtn.setButtonEnable(
            selectedOperator != profileData?.operatorCode ||
                (selectedGender != null && selectedGender != profileData?.gender)
        )
    }

    /**
     * Applies the same rule as updateOperatorButton, after a gender pick.
     */
    private fun updateGenderButton() {
        // Considers both fields, so any unsaved change keeps the button enabled.
        submitBtn.setButtonEnable(
            selectedOperator != profileData?.operatorCode ||
                (selectedGender != null && selectedGender != profileData?.gender)
        )
    }

    /**
     * Private, so newInstance is the only way to supply the callback.
     */
    private fun setCallback(callback: EditProfileCallback) {
        this.callback = callback
    }

    /**
     * Sends only gender and operator; gender is null when the profile had none and nothing was
     * picked.
     */
    private fun onSubmitClicked(view: View) {
        presenter.setNavigator(
            ProfileEditRequest(
                gender = selectedGender,
                operatorCode = selectedOperator
            )
        )
    }

    private fun onOperatorClicked(view: View) {
        showOperatorPopup()
    }

    private fun onGenderClicked(view: View) {
        showGenderPopup()
    }

    /**
     * Photo selection is left to the host through the callback.
     */
    private fun onProfilePicClicked(view: View) {
        callback?.onEditPhotoRequested()
    }

    /**
     * Each gender option handler delegates to onGenderSelected, which reads the tapped view's tag.
     */
    private fun onGenderOptionOneClicked(view: View) {
        onGenderSelected(view)
    }

    private fun onGenderOptionTwoClicked(view: View) {
        onGenderSelected(view)
    }

    private fun onGenderOptionThreeClicked(view: View) {
        onGenderSelected(view)
    }

    /**
     * Each of the five operator option handlers delegates to onOperatorSelected.
     */
    private fun onOperatorOptionOneClicked(view: View) {
        onOperatorSelected(view)
    }

    private fun onOperatorOptionTwoClicked(view: View) {
        onOperatorSelected(view)
    }

    private fun onOperatorOptionThreeClicked(view: View) {
        onOperatorSelected(view)
    }

    private fun onOperatorOptionFourClicked(view: View) {
        onOperatorSelected(view)
    }

    private fun onOperatorOptionFiveClicked(view: View) {
        onOperatorSelected(view)
    }


    /**
     * Needs onViewCreated to have run, because userProPic is lateinit; a null uri is passed
     * straight to setImageURI.
     */
    fun setProfilePicUri(uri: Uri?) {
        userProPic.setImageURI(uri)
    }

    /**
     * Builds the fragment: newInstance stores the profile in the arguments bundle and sets the
     * callback directly on the instance.
     */
    companion object Factory {
        private const val PROFILE_DATA = "profile_data"
        fun getFragmentTag(): String {
            return "edit_profile_info_fragment"
        }

        fun newInstance(
            profileData: ProfileInfoResponseData,
            fragmentCallBack: EditProfileCallback
        ): EditProfileFragment = EditProfileFragment().also {
            it.setCallback(fragmentCallBack)
            // putSerializable needs ProfileInfoResponseData to be Serializable, and onViewCreated
            // reads it back under the same key.
            it.arguments = Bundle().apply {
                putSerializable(PROFILE_DATA, profileData)
            }
        }
    }
}
