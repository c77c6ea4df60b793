/*
 * Shows a captured ID image with a front or back caption and lets the user rescan or submit it.
 * newInstance stores the URI, image type and token in the arguments and keeps the callback in a
 * field. onCreateView builds and attaches the presenter, onViewCreated binds the views and loads
 * the image with Glide, and onDestroyView detaches the presenter. Submitting passes the token,
 * file path and type to the presenter, whose view callbacks forward upload, parse, error and retry
 * results to the NidPreviewCallback.
 */
package app.nid.preview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.extensions.PayUtils
import app.mvp.base.BaseFragment
import app.mvp.factory.PresenterComponent
import app.nid.model.ImageUploadResponse
import app.nid.model.NidParseResponse
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import com.bumptech.glide.Glide
import ui.otpattempt.OtpAttemptPresenter
import ui.otpattempt.OtpAttemptView

class NidPreviewFragment : BaseFragment(), OtpAttemptView {

    /**
     * Set only through newInstance; every use goes through ?., so a fragment built another way
     * just drops the events.
     */
    private var previewCallback: NidPreviewCallback? = null
    private lateinit var nidPreviewText: TextView
    private lateinit var previewImageCard: CardView
    private lateinit var previewImageView: ImageView
    private lateinit var scanAgainTv: TextView
    private lateinit var submitSelfieTv: TextView

    private fun bindViews(view: View) {
        nidPreviewText = view.findViewById(IdRes.nidPreviewText)
        previewImageCard = view.findViewById(IdRes.previewImageCard)
        previewImageView = view.findViewById(IdRes.previewImageView)
        scanAgainTv = view.findViewById(IdRes.scanAgainTv)
        submitSelfieTv = view.findViewById(IdRes.submitSelfieTv)
    }

    interface NidPreviewCallback {
        fun onImageUploaded(imageType :Int, imageUrl :String)
        fun onRetake()
        fun onNidParsed(nidParseResponse: NidParseResponse)
        fun onScanAgain(imageType :Int)
        fun onError(message :String?)
    }

    /**
     * Attached through initPresenter in onCreateView and detached in onDestroyView, so a new
     * presenter is built each time the view is recreated.
     */
    private lateinit var presenter: OtpAttemptPresenter

    fun initPresenter() {
        val appComponent = PayUtils.getAppComponent()
        presenter = PresenterComponent.builder()
            .appComponent(appComponent)
            .build()
            .presenter
        presenter.attachView(this)
    }

    private fun setCallback(previewCallback: NidPreviewCallback){
        this.previewCallback = previewCallback
    }

    companion object {
        /**
         * The keys image_uri, image_type and token are read back in onViewCreated, while the
         * callback bypasses the Bundle.
         */
        fun newInstance(token :String,uri: Uri, imageType: Int,onImagePreviewCallback: NidPreviewCallback): NidPreviewFragment {
            val nidPreviewPageFragment = NidPreviewFragment()
            nidPreviewPageFragment.setCallback(onImagePreviewCallback)
            val args = Bundle()
            args.putParcelable("image_uri", uri)
            args.putInt("image_type", imageType)
            args.putString("token", token)
            nidPreviewPageFragment.arguments = args
            return nidPreviewPageFragment
        }

        fun getFragmentTag():String{
            return "nid_image_preview_fragment"
        }
    }

    override fun showItem(imageUploadResponse: ImageUploadResponse,imageType :Int){
        // A missing upload URL is passed on as an empty string.
        previewCallback?.onImageUploaded(imageType,imageUploadResponse.url?:"")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initPresenter()
        return inflater.inflate(LayoutRes.nidPreviewPay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // imageType is null when arguments are absent; any value other than 1, null included,
        // selects the back caption, and the click handlers pass -1 in its place.
        val imageType = arguments?.getInt("image_type")
        val imageUri = arguments?.getParcelable<Uri>("image_uri")
        val token = arguments?.getString("token") ?: ""
        val reqBuilder= Glide.with(previewImageView).load(imageUri)
        reqBuilder.into(previewImageView)
        nidPreviewText.text = context?.getString(
            if(imageType == 1) StringRes.nidFrontText
            else StringRes.nidBackText)

        scanAgainTv.setOnClickListener {
            previewCallback?.onScanAgain(imageType?:-1)
        }
        
        submitSelfieTv.setOnClickListener {

            // The presenter gets the URI's path component, or an empty string when it has none.
            val filePath = Uri.parse(imageUri.toString()).path

            // Results arrive later through showItem, showResult, showMessage or showRetry.
            presenter.showDialog(
                token,
                filePath ?: "",
                imageType ?: -1
            )
        }
    }

    override fun showResult(nidParseResponse :NidParseResponse){
        previewCallback?.onNidParsed(nidParseResponse)
    }

    /**
     * Messages are not shown here; the nullable text goes straight to the callback's onError.
     */
    override fun showMessage(message :String?){
        previewCallback?.onError(message)
    }
    override fun showRetry(){
        previewCallback?.onRetake()
    }

}
