/*
 * Shows the user's QR code with their name and phone number, and lets them save it to the gallery
 * or share it. onCreate attaches a presenter, binds the views and asks for the profile; the
 * presenter answers through showReceipt, which fills the labels and loads the QR image with Glide.
 * Once the image is ready, a hidden share card is filled with the QR and the session's name and
 * phone, drawn into qrBitmap after layout, and then removed. Save and share both use qrBitmap:
 * save writes a JPEG to the shared Pictures folder, and share writes a PNG to the cache and opens
 * a chooser through FileProvider.
 */
package com.melralio.usersdk.ui.core.userqrcode.view

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity

import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.extensions.dpToPx
import app.extensions.setRoundedBorderBackground
import app.profile2.ProfileInfoResponse
import app.result.ResultPresenter
import app.result.ResultView
import presenters2.PresenterComponent

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class UserQrCodeActivity : BaseActivity(), ResultPresenter {
    /**
     * Stays null until captureQrCode runs after the share card is laid out, so taps on save or
     * share before then do nothing.
     */
    private var qrBitmap: Bitmap? = null
    private lateinit var imageView: ImageView
    private lateinit var userNameTv: TextView
    private lateinit var userNumberTv: TextView
    private lateinit var scrollView: ScrollView
    /**
     * Attached in init and detached in onDestroy; lateinit, so it must be set before any call on
     * it.
     */
    private lateinit var mPresenter: ResultView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_qr_layout)
        setToolbarTitleById(R.string.pay_qr_code)
        init()
        bindViews()
        // Comes last because init has set mPresenter and bindViews has set the text views that
        // showReceipt writes to.
        mPresenter.loadProfileInfo()
    }

    private fun onSaveClick(view: View) {
        if (qrBitmap == null) return
        // With the write permission already granted the bitmap is saved directly; otherwise
        // proceedWithAction decides whether a runtime request is needed.
        if (PayUtils.hasPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            saveBitmapToGallery(qrBitmap!!)
        } else {
            proceedWithAction(false)
        }
    }

    private fun onShareClick(view: View) {
        // Both branches end in shareBitmap, because proceedWithAction(true) never requests the
        // permission.
        if (PayUtils.hasPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            shareBitmap()
        } else {
            proceedWithAction(true)
        }
    }

    private fun proceedWithAction(isShare: Boolean) {
        // A permission request is made only for saves below Android 10, where the file is written
        // straight into public storage; from Android 10 the save goes through MediaStore instead.
        if (!isShare && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0
            )
            return
        }
        // Reached for every share, and for saves on Android 10 and above; a null qrBitmap ends a
        // save here with no message.
        if (isShare) shareBitmap() else saveBitmapToGallery(qrBitmap ?: return)
    }

    private fun saveBitmapToGallery(bitmap: Bitmap) {
        // Stays null if the MediaStore insert returns no URI or no stream can be opened; then
        // nothing is written and no message is shown.
        val fos: OutputStream?
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            // RELATIVE_PATH puts the new image in the top-level Pictures folder of shared storage.
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES
            )
            val imageUri = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            fos = imageUri?.let { resolver.openOutputStream(it) }
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, fileName)
            fos = FileOutputStream(image)
        }
        if (fos != null) {
            // use closes the stream after compressing, and 100 is the highest JPEG quality.
            fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            showMessage(R.string.saved_to_media)
        }
    }

    private fun shareBitmap() {
        if (qrBitmap == null) return
        PayMediaStorage.saveBitmap(this, qrBitmap!!)
        // getUriForFile below throws IllegalArgumentException unless the provider for
        // PayUtils.getAppAuthority exposes this my_images folder in the external cache.
        val myDir = File(externalCacheDir, "my_images/")
        myDir.mkdirs()
        @Suppress("VariableNaming")
        val fname = "pay_qr_code" + System.currentTimeMillis() + ".png"
        val file = File(myDir, fname)
        // Write failures are logged and the share is not started.
        try {
            FileOutputStream(file).use { out ->
                qrBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            PayUtils.logThrowable(e)
            return
        } catch (e: IOException) {
            PayUtils.logThrowable(e)
            return
        }
        // A content URI lets the receiving app read the PNG without any storage permission of its
        // own.
        val uri = FileProvider.getUriForFile(
            this,
            PayUtils.getAppAuthority(this), file
        )
        val i =
            Intent(Intent.ACTION_SEND)
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.putExtra(Intent.EXTRA_STREAM, uri)
        i.setType("image/png")

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.setType("image/png")
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // The chooser wraps the send intent, so the user picks a target under the share_to title.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_to))

        // Each package the query returns is granted read and write access to the URI before the
        // chooser starts.
        val resInfoList = packageManager
            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(
                packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        startActivity(shareIntent)
    }

    /**
     * Attaching this activity as the view lets the presenter call back into showReceipt and
     * onDone.
     */
    private fun init() {
        mPresenter = PresenterComponent
            .builder()
            .appComponent(PayUtils.getAppComponent())
            .build()
            .presenter
        mPresenter.attachView(this)
    }

    private fun showShareLayout(code: Bitmap) {
        val shareLayout = findViewById<RelativeLayout>(R.id.qrCodeRootRl)
        // INVISIBLE rather than GONE keeps the card in layout, so it gets measured and can be
        // drawn into a bitmap.
        shareLayout.visibility = View.INVISIBLE
        val userNameTv = findViewById<TextView>(R.id.shareUserNameTv)
        val userPhoneTv = findViewById<TextView>(R.id.numberTv)
        val profileImg = findViewById<ImageView>(R.id.qrCodeIv)

        // The card takes its name and phone from the user session, not from the profile response
        // shown in the main labels.
        userNameTv.text = PayUtils.getUserSession().userName
        userPhoneTv.text = PayUtils.formatPhoneNumberSpaced(PayUtils.getUserSession().phoneNumber)
        profileImg.setImageBitmap(code)
        // Render the laid-out share card once it has been measured
        shareLayout.post {
            captureQrCode(shareLayout)
        }
    }

    private fun captureQrCode(shareLayout: RelativeLayout) {
        // drawToBitmap throws if the view has not been laid out, which is why this runs from the
        // posted callback; GONE then frees the card's space.
        qrBitmap =
            shareLayout.drawToBitmap(
                Bitmap.Config.ARGB_8888
            )
        shareLayout.visibility = View.GONE
    }

    private fun bindViews() {
        imageView = findViewById(R.id.imageIv)
        userNameTv = findViewById(R.id.userNameTv)
        userNumberTv = findViewById(R.id.userNumberTv)
        scrollView = findViewById(R.id.scrollView)
        val saveToGallery = findViewById<RelativeLayout>(R.id.save_to_gallery_btn)
        setRoundedBorderBackground(
            saveToGallery,
            R.color.lib_primary_color,
            dpToPx(this, 48),
            2
        )
        saveToGallery.setOnClickListener {
            onSaveClick(it)
        }
        val share = findViewById<RelativeLayout>(R.id.share_btn)
        share.setOnClickListener {
            onShareClick(it)
        }
    }

    /**
     * Fills the visible labels from the profile data, then loads qrUrl into imageView; the
     * listener decides what happens after the load.
     */
    override fun showReceipt(profileInfoResponse: ProfileInfoResponse) {
        val profileInfoData = profileInfoResponse.data
        userNameTv.text = profileInfoData.name
        userNumberTv.text = PayUtils.formatPhoneNumberSpaced(profileInfoData.mobile)
        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // A failed load shows the generic error and closes the screen; returning false
                // still lets Glide run its usual failure handling on the target.
                val errorMsg = getString(R.string.something_went_wrong_pay)
                showError(errorMsg)
                finish()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The same bitmap Glide decoded goes into the share card, so the saved or shared
                // image matches what is on screen.
                val myBitmap = (resource as BitmapDrawable).bitmap
                scrollView.visibility = View.VISIBLE
                showShareLayout(myBitmap)
                return false
            }
        }
        Glide
            .with(this)
            .load(profileInfoData.qrUrl)
            .listener(requestListener)
            .into(imageView)
    }

    override fun onDone() {
        // Handled like a failed load: a generic error, then the screen closes.
        val errorMsg = getString(R.string.something_went_wrong_pay)
        showError(errorMsg)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // Runs after the presenter is detached, whenever the activity is destroyed.
        PayMediaStorage.clearDirectory(this)
    }

}
