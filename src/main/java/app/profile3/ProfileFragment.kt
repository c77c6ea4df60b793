/*
 * Shows the user's profile details. A DetailPresenter is built and attached in onCreateView.
 * onViewCreated binds the views and requests details, and the presenter answers through
 * showDetail, which fills the views and keeps the data. The edit and profile-section clicks pass
 * that stored data to the listener. The presenter is detached in onDestroyView, and refreshProfile
 * asks it for the details again.
 */
package app.profile3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import app.extensions.DateUtils
import app.extensions.PayUtils
import app.extensions.loadImage
import app.extensions.scrollToTop
import app.mvp.base.BaseFragment
import app.notification.detail.DetailPresenter
import app.notification.detail.DetailView
import app.payments.EditProfileComponent
import app.profile2.ProfileInfoResponseData
import az.DrawableRes
import az.IdRes
import az.LayoutRes
import az.StringRes

class ProfileFragment: BaseFragment(), DetailView {

    private lateinit var presenter: DetailPresenter
    private lateinit var fullNameView: TextView
    private lateinit var mobileNumView: TextView
    private lateinit var genderView: TextView
    private lateinit var dobView: TextView
    private lateinit var memberSinceView: TextView
    private lateinit var containerLayout: ScrollView
    private lateinit var genderEditIcon: ImageView
    private lateinit var profilePicView: ImageView
    /**
     * Null until the first showDetail, so the edit and profile-section clicks are ignored until
     * data arrives.
     */
    private var profileData: ProfileInfoResponseData? = null
    private var listener: ProfileActionListener? = null
    private lateinit var genderSection:RelativeLayout

    companion object{
        const val TAG = "view_profile_information_fragment"
        fun newInstance(onEditProfileClick: ProfileActionListener): ProfileFragment{
            val fragment = ProfileFragment()
            fragment.setListener(onEditProfileClick)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is built before inflation, so it exists when onViewCreated requests
        // details and when onDestroyView detaches it.
        initPresenter()
        return inflater.inflate(LayoutRes.B0, container, false)
    }

    private fun initPresenter(){
        presenter = EditProfileComponent.builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter()
        // Registers this fragment as the DetailView, so results come back through showDetail.
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the attach in onCreateView; each recreated view gets a newly built presenter.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fullNameView = view.findViewById(IdRes.fullName)
        mobileNumView = view.findViewById(IdRes.mobileNum)
        genderView = view.findViewById(IdRes.gender)
        dobView = view.findViewById(IdRes.dob)
        genderSection = view.findViewById(IdRes.genderRl)
        genderEditIcon = view.findViewById(IdRes.editGender)
        memberSinceView = view.findViewById(IdRes.memberSince)
        containerLayout = view.findViewById(IdRes.layoutContainer)
        profilePicView = view.findViewById(IdRes.userProPic)

        view.findViewById<TextView>(IdRes.editProfile).setOnClickListener {
            profileData?.let { it1 -> listener?.onEditProfile(it1) }
        }
        view.findViewById<RelativeLayout>(IdRes.profileSection).setOnClickListener {
            profileData?.let { it1 -> listener?.onProfileSectionClick(it1) }
        }
        // Requested last, because showDetail writes to the lateinit views bound above.
        presenter.onDetailRequested()
    }

    override fun showDetail(profileData: ProfileInfoResponseData) {
        this.profileData = profileData

        fullNameView.text = profileData.name
        // Produces "formatted number, operator name", with the operator taken from operatorCode.
        mobileNumView.text = StringBuilder(PayUtils.formatPhoneNumberSpaced(profileData.mobile))
            .append(", ")
            .append(PayUtils.getOperatorName(requireContext(),profileData.operatorCode))

        // A set gender is read-only: the edit icon is hidden and the listener cleared, so a
        // handler from an earlier showDetail does not remain. An empty gender shows placeholder
        // text, and tapping the section opens profile editing.
        if (profileData.gender.isNotEmpty()) {
            genderView.text = (profileData.gender)
            genderEditIcon.visibility = View.GONE
            genderSection.setOnClickListener(null)
        } else {
            genderEditIcon.visibility = View.VISIBLE
            genderView.text = requireContext().getString(StringRes.v7)
            genderSection.setOnClickListener {
                listener?.onEditProfile(profileData)
            }
        }
        profilePicView.loadImage(profileData.profileUrl, DrawableRes.W1)
        dobView.text = "\uD83C\uDF82 " + DateUtils.formatDate(profileData.dob)
        // Join date, a space, then the duration from joinDate to currentTime.
        memberSinceView.text = "${DateUtils.formatDate(profileData.joinDate)} ${DateUtils.formatDuration(profileData.currentTime, profileData.joinDate)}"
        // Scrolls back to the top, so reloaded data is shown from its start.
        containerLayout.scrollToTop()
        profilePicView.loadImage(profileData.profileUrl)
    }

    /**
     * newInstance uses this to set the listener that receives edit and profile-section clicks.
     */
    fun setListener(listener: ProfileActionListener) {
        this.listener = listener
    }

    interface ProfileActionListener {
        fun onEditProfile(profileData: ProfileInfoResponseData)
        fun onProfileSectionClick(profileData: ProfileInfoResponseData)
    }

    /**
     * Only valid after onCreateView has built the lateinit presenter; the result arrives again
     * through showDetail.
     */
    fun refreshProfile(){
        presenter.onDetailRequested()
    }
}
