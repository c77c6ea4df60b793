/*
 * Keeps one list of prescription images, which the adapter draws and Done returns. The list starts
 * from the intent's images. A picked file is copied into the cache and passed to the presenter,
 * and images handed back through showImage are appended. A delete removes the row and passes its
 * file name to the presenter. After each change, the empty-state block and the list swap
 * visibility.
 */
package com.ixdenix.user.ui.pharma.prescription.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import di.createStatementProvider
import app.ui.binding.PrescriptionBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import fenvolix.ImageItemView
import fenvolix.PharmaOrderPresenter
import prescription.PrescriptionImageAdapter
import java.io.File

/**
 * The prescriptions sent with a pharmacy order: the images already uploaded, a picked image
 * uploaded (POST v1/me/foods/order/image-upload), a removed one deleted, and Done handing the list
 * back under "key_prescriptions". Uploading is offered only when the caller allows it.
 */
class FenvoLixActivity : BaseActivity(), ImageItemView, PrescriptionImageAdapter.ImageActionListener {

    private lateinit var binding: PrescriptionBinding
    private lateinit var presenter: PharmaOrderPresenter
    /**
     * The same list object is given to the adapter, so changes made here appear after a notify
     * call, and it is also the list that Done returns.
     */
    private val images = ArrayList<ImageEntity>()
    private lateinit var adapter: PrescriptionImageAdapter

    /**
     * A cancelled pick gives null and changes nothing. A picked image is copied to the cache, and
     * its file URI goes to the presenter.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { presenter.showPickedImage(Uri.fromFile(copyToCache(it))) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrescriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        setToolbarTitle(getString(R.string.text_prescription))

        // From Android 13 the typed getter is used; older versions use the deprecated untyped one.
        val given = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(KEY_IMAGES, ImageEntity::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableArrayListExtra(KEY_IMAGES)
        }
        given?.let { images.addAll(it) }
        // Both flags default to false when their extra is missing.
        adapter = PrescriptionImageAdapter(images, intent.getBooleanExtra(KEY_EDITABLE, false), this)
        binding.rvPrescription.layoutManager = LinearLayoutManager(this)
        binding.rvPrescription.adapter = adapter
        binding.btnUpload.visibility = if (intent.getBooleanExtra(KEY_CAN_UPLOAD, false)) View.VISIBLE else View.GONE
        binding.btnUpload.setOnClickListener { picker.launch("image/*") }
        binding.btnDone.setOnClickListener { finishWithImages() }
        showEmptyState()

        // The presenter is attached last, after the list and its adapter exist, since its
        // callbacks touch them.
        presenter = createStatementProvider().getStatementApi()
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /** The picked content as a file, which the upload reads by its path. */
    private fun copyToCache(uri: Uri): File {
        // Each pick gets a new file in the cache directory, named by the current time in
        // milliseconds.
        val file = File(cacheDir, "prescription_" + System.currentTimeMillis())
        // use closes both streams, even when the copy throws.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun showEmptyState() {
        binding.rlEmptyState.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
        binding.rvPrescription.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun finishWithImages() {
        // RESULT_OK is returned even when the list is unchanged or empty.
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("key_prescriptions", images))
        finish()
    }

    override fun showImage(image: ImageEntity) {
        // The image is marked selected and appended, so notifyItemInserted takes the new last
        // index: with two images already there, it is 2.
        image.isSelected = true
        images.add(image)
        adapter.notifyItemInserted(images.size - 1)
        showEmptyState()
    }

    override fun onImageDelete(position: Int) {
        // Positions outside the list, such as a stale position or -1, are ignored.
        if (position < 0 || position >= images.size) return
        val removed = images.removeAt(position)
        // The removed image's last path segment goes to the presenter's showError: for a URL
        // ending in a.jpg, that is a.jpg. An image with no path sends nothing.
        Uri.parse(removed.image.orEmpty()).lastPathSegment?.let { presenter.showError(it) }
        // The whole list is redrawn, since every row after the removed one moves up one position.
        adapter.notifyDataSetChanged()
        showEmptyState()
    }

    override fun onImageClick(position: Int) {
        if (position < 0 || position >= images.size) return
        // Opens the image's URL in the in-app browser under the prescription title.
        startActivity(IxdenixBrowserActivity.createIntent(this, getString(R.string.text_prescription), images[position].image.orEmpty()))
    }

    companion object {
        private const val KEY_IMAGES = "images"
        private const val KEY_CAN_UPLOAD = "can_upload"
        private const val KEY_EDITABLE = "editable"

        /** The screen with the order's images; canUpload offers the upload, editable goes to the list's rows. */
        @JvmStatic
        fun newIntent(
            context: Context,
            images: List<ImageEntity>?,
            canUpload: Boolean,
            editable: Boolean,
            fromCart: Boolean
        ): Intent = Intent(context, FenvoLixActivity::class.java)
            .putParcelableArrayListExtra(KEY_IMAGES, images?.let { ArrayList(it) })
            .putExtra(KEY_CAN_UPLOAD, canUpload)
            .putExtra(KEY_EDITABLE, editable)
            .putExtra("from_cart", fromCart)

        /**
         * Builds exactly the same intent as newIntent.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            images: List<ImageEntity>?,
            canUpload: Boolean,
            editable: Boolean,
            fromCart: Boolean
        ): Intent = newIntent(context, images, canUpload, editable, fromCart)
    }
}
