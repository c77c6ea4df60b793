/*
 * Shows one transaction's details inside a fragment and can share a picture of those details as a
 * PNG through the system share sheet. createIntent packs the transaction id, debit flag and atom
 * flag into extras. onCreate reads them back and adds TransactionDetailsFragment under a fixed
 * tag. A tap on the share icon finds that fragment by the same tag and asks it to prepare a
 * screenshot. shareTransactionImage takes a bitmap, writes it to the external cache, exposes it
 * through a FileProvider URI and opens a chooser.
 */
package com.melralio.usersdk.ui.core.transactiondetails.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.appcompat.widget.Toolbar
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import com.melralio.usersdk.ui.common.base.BaseActivity
import res.R
import transactiondetails.TransactionDetailsFragment
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class TransactionDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_details)
        readIntentExtras()
        setupToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the PayMediaStorage directory for this context is cleared
        // whenever the activity is torn down.
        PayMediaStorage.clearDirectory(this)
    }

    private fun readIntentExtras() {
        // Bundle.getBoolean already returns false for an absent key, so the "?: true" fallback
        // applies only when the intent carries no extras bundle at all. A bundle that lacks the
        // debit key yields false. A missing id becomes an empty string.
        val pTransactionId = intent.extras?.getString(KEY_TRANSACTION_ID) ?: ""
        val pIsDebit = intent.extras?.getBoolean(KEY_TRANSACTION_IS_DEBIT) ?: true
        val pIsAtomTransaction = intent.extras?.getBoolean(KEY_IS_ATOM_TRANSACTION) ?: false

        showTransactionDetailsFragment(pTransactionId, pIsDebit, pIsAtomTransaction)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_left_arrow_back)
        }
    }

    /**
     * The second argument to newInstance is always true here. The fragment is added under
     * TAG_TRANSACTION_DETAILS_FRAGMENT so onImageViewClicked can look it up later.
     */
    private fun showTransactionDetailsFragment(pPaymentId: String, pIsDebit: Boolean, pIsAtomTransaction: Boolean) {
        val transactionDetailsFragment =
            TransactionDetailsFragment.newInstance(
                pPaymentId,
                true,
                pIsDebit,
                pIsAtomTransaction
            )
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, transactionDetailsFragment, TAG_TRANSACTION_DETAILS_FRAGMENT)
            .commit()
    }

    /**
     * Public, so code outside this method can wire the share icon. It must run after
     * setContentView, because it looks up shareImv in the inflated layout.
     */
    fun setupClickListeners() {
        findViewById<ImageView>(R.id.shareImv).setOnClickListener {
            onImageViewClicked()
        }
    }

    private fun onImageViewClicked() {
        // The hard cast needs the fragment from showTransactionDetailsFragment to still be
        // attached under this tag. If the lookup returns null or another type, the cast throws.
        val transactionDetailsFragment = supportFragmentManager.findFragmentByTag(TAG_TRANSACTION_DETAILS_FRAGMENT) as TransactionDetailsFragment
        transactionDetailsFragment.prepareScreenshot()
    }

    /**
     * The bitmap is handed to PayMediaStorage first and is then also written as its own PNG file
     * for sharing. If that write fails, the method returns before any chooser is shown.
     */
    fun shareTransactionImage(transactionImageBitmap: Bitmap) {

        PayMediaStorage.saveBitmap(this, transactionImageBitmap)

        val imagePath = File(externalCacheDir, MY_IMAGES_FOLDER_NAME)
        imagePath.mkdirs()
        // A millisecond suffix keeps each share distinct, e.g. a time of 12345 gives
        // pay_transaction12345.png inside my_images under the external cache.
        val newFile = File(imagePath, IMAGE_FILE_NAME + System.currentTimeMillis() + IMAGE_FILE_EXTENSION)

        try {
            // use closes the stream even when compress or flush throws. Both catch branches only
            // log and stop.
            FileOutputStream(newFile).use { out ->
                transactionImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            PayUtils.logThrowable(e)
            return
        } catch (e: IOException) {
            PayUtils.logThrowable(e)
            return
        }

        // The file is shared as a content URI from the app's FileProvider authority rather than as
        // a raw path. This only works if that authority covers the my_images cache folder.
        val imageUri: Uri = FileProvider.getUriForFile(
            this, PayUtils.getAppAuthority(
                this
            ), newFile
        )

        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        sendIntent.type = IMAGE_MIME_TYPE

        val shareTransactionImageIntent = Intent(Intent.ACTION_SEND)
        shareTransactionImageIntent.type = IMAGE_MIME_TYPE
        shareTransactionImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri)

        // Only shareTransactionImageIntent is wrapped by the chooser, so its type and stream extra
        // are what receiving apps see.
        val chooserIntent = Intent.createChooser(shareTransactionImageIntent, getString(R.string.shareChooserTitle))

        // Every app that can receive the share gets access to the image file
        val resInfoList = packageManager.queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        startActivity(chooserIntent)
    }

    companion object {
        /**
         * These extra keys are read in readIntentExtras and written in createIntent, so both must
         * use the same constants.
         */
        private const val KEY_TRANSACTION_ID = "transactionId"
        private const val KEY_TRANSACTION_IS_DEBIT = "isdebit"
        private const val KEY_IS_ATOM_TRANSACTION = "key_is_atom_transaction"
        private const val TAG_TRANSACTION_DETAILS_FRAGMENT = "tag_transaction_details_fragment"
        private const val MY_IMAGES_FOLDER_NAME = "my_images/"
        private const val IMAGE_FILE_NAME = "pay_transaction"
        private const val IMAGE_FILE_EXTENSION = ".png"
        private const val IMAGE_MIME_TYPE = "image/png"
        /**
         * pIsAtomTransaction defaults to false, which matches the fallback used when reading the
         * extras.
         */
        fun createIntent(activity: Activity, transactionId: String, pIsDebit: Boolean, pIsAtomTransaction: Boolean = false): Intent {
            return Intent(activity, TransactionDetailsActivity::class.java).apply {
                putExtra(KEY_TRANSACTION_ID, transactionId)
                putExtra(KEY_TRANSACTION_IS_DEBIT, pIsDebit)
                putExtra(KEY_IS_ATOM_TRANSACTION, pIsAtomTransaction)
            }
        }

    }
}
