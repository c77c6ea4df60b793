/*
 * Shows a pending or declined bank transaction that arrives as a serialized PendingTransactionData
 * under "transaction_data". onCreate binds the views and the toolbar, then posts a delayed task
 * that fills the screen through bindTransaction and shows the divider. bindTransaction also wires
 * three actions: contact support opens the report dialog with the saved user id, tapping the ID
 * info copies the transaction ID, and share draws the content layout into a bitmap. shareBitmap
 * writes that bitmap as a PNG into the external cache and offers it to other apps through a
 * FileProvider URI and a chooser. onDestroy clears the PayMediaStorage directory.
 */
package com.melralio.usersdk.ui.core.pendingtransaction.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import app.extensions.DateUtils
import app.extensions.PayMediaStorage
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.formatTakaDecimal
import app.extensions.getDrawableCompat
import app.extensions.getSerializableExtraCompat
import app.extensions.loadImage
import app.extensions.loadImageResource
import app.extensions.show
import app.model6.PendingTransactionData
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.LoadingButtonPay
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PendingTransactionDetailsActivity : BaseActivity() {

    /**
     * Looked up lazily, so the system service is fetched only on the first copy; the
     * clipboardManager getter just returns this.
     */
    private val clipboardManagerProvider: ClipboardManager by lazy {
        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    private lateinit var statusIcon: ImageView
    private lateinit var transactionTypeText: TextView
    private lateinit var receiverImage: ImageView
    private lateinit var transactionNameText: TextView
    private lateinit var transactionNumberText: TextView
    private lateinit var amountText: TextView
    private lateinit var totalAmountText: TextView
    private lateinit var feeText: TextView
    private lateinit var dateTimeText: TextView
    private lateinit var dividerView: View
    private lateinit var transactionIdText: TextView
    private lateinit var transactionIdInfoText: TextView
    private lateinit var shareButton: ImageView
    private lateinit var contactSupportButton: LoadingButtonPay
    private lateinit var transactionContentLayout: RelativeLayout

    private fun bindTransaction(transactionData: PendingTransactionData) = with(transactionData) {
        // Only the exact status "waiting" gets the yellow attention icon and the waiting header.
        // Any other value, null included, is shown with the raw decline animation and the declined
        // header.
        val isWaitingTransaction = status == "waiting"
        if (isWaitingTransaction) {
            statusIcon.setImageDrawable(
                getDrawableCompat(
                    this@PendingTransactionDetailsActivity,
                    R.drawable.ic_attention_yellow
                )
            )
        } else {
            statusIcon.loadImageResource(R.raw.decline_animated, 2)
        }
        transactionTypeText.text = getString(
            if (status == "waiting") {
                R.string.pay_waiting_transaction_header
            } else {
                R.string.pay_transaction_declined_transaction_header
            }
        )

        receiverImage.loadImage(bankIconUrl, R.drawable.ic_bank)
        transactionNameText.text = bankAccountNumber
        transactionNumberText.text = bankName
        // netAmount is treated as the total that includes the fee. For example, netAmount 105.00
        // and feeAmount 5.00 show an amount of 100.00, a fee of 5.00 and a total of 105.00.
        amountText.text = (netAmount - feeAmount).formatTakaDecimal()
        feeText.text = feeAmount.formatTakaDecimal()
        totalAmountText.text = netAmount.formatTakaDecimal()
        // Parses a UTC timestamp with four fraction digits and a literal Z. It shows 12-hour time
        // with an AM/PM marker, then day, short month name and year.
        dateTimeText.text = DateUtils.convertDateFormat(
            transactionDate,
            "yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
            "hh:mmaa dd MMM yyyy"
        )
        transactionIdText.text = transactionId
        contactSupportButton.setOnClickListener {
            onContactSupportClick(this@PendingTransactionDetailsActivity, it)
        }

        transactionIdInfoText.setOnClickListener {
            // Inside with(transactionData), this is the transaction, so the copy uses the ID of
            // the bound transaction.
            onCopyTransactionIdClick(this@PendingTransactionDetailsActivity, this, it)
        }

        shareButton.setOnClickListener {
            onShareClick(this@PendingTransactionDetailsActivity, it)
        }

    }

    private fun onContactSupportClick(activity: PendingTransactionDetailsActivity, view: View) {
        PaymentDialogs.showReportIssueDialog(activity, PayUtils.getSavedUserId())
    }

    private fun onCopyTransactionIdClick(
        activity: PendingTransactionDetailsActivity,
        transaction: PendingTransactionData, view: View
    ) {
        // FLAG_IGNORE_GLOBAL_SETTING asks for the vibration even when the user has turned off
        // haptic feedback system-wide.
        activity.transactionIdInfoText.performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        // A plain-text clip with the label "transaction_id"; setting it replaces whatever the
        // clipboard held.
        val cipData: ClipData = ClipData.newPlainText(
            "transaction_id",
            transaction.transactionId
        )
        activity.clipboardManager.setPrimaryClip(cipData)
        activity.showMessage(R.string.transaction_id_copied_pay)
    }

    private fun onShareClick(activity: PendingTransactionDetailsActivity, view: View) {

        // The bitmap takes the layout's current laid-out size. A width or height of zero, before
        // layout, makes createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(
            activity.transactionContentLayout.width,
            activity.transactionContentLayout.height,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).apply {
            // Painting the background, or white when there is none, before drawing the layout
            // keeps unpainted areas opaque in the shared PNG.
            activity.transactionContentLayout.background?.let {
                it.draw(this)
            } ?: drawColor(Color.WHITE)
            activity.transactionContentLayout.draw(this)
        }
        activity.shareBitmap(bitmap)
    }

    private val clipboardManager: ClipboardManager
        get() = clipboardManagerProvider


    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).apply {
            title = ""
            setSupportActionBar(this)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_button)
        }

    }

    private fun bindViews() {
        statusIcon = findViewById(R.id.ivStatus)
        transactionTypeText = findViewById(R.id.tvTransactionType)
        receiverImage = findViewById(R.id.ivTransactionWith)
        transactionNameText = findViewById(R.id.tvTransactionWithName)
        transactionNumberText = findViewById(R.id.tvTransactionWithNumber)
        amountText = findViewById(R.id.tvTransactionAmount)
        totalAmountText = findViewById(R.id.tvTransactionTotalAmount)
        feeText = findViewById(R.id.tvTransactionFee)
        dateTimeText = findViewById(R.id.tvDateTime)
        dividerView = findViewById(R.id.dividerView)
        transactionIdText = findViewById(R.id.tvTransactionId)
        transactionIdInfoText = findViewById(R.id.tvTransactionIdInfo)
        contactSupportButton = findViewById(R.id.btnContactSupport)
        transactionContentLayout = findViewById(R.id.rlTransactionContent)
        shareButton = findViewById(R.id.ivShare)
    }

    private fun showTransactionDetails(activity: PendingTransactionDetailsActivity, transactionData: PendingTransactionData) {
        activity.bindTransaction(transactionData)
        activity.dividerView.show()
    }

    fun shareBitmap(transactionImageBitmap: Bitmap) {
        PayMediaStorage.saveBitmap(this, transactionImageBitmap)
        // Besides the PayMediaStorage copy, a separate PNG goes into the "my_images" folder of the
        // external cache, which is the file that gets shared.
        val myDir = File(externalCacheDir, "my_images/")
        myDir.mkdirs()
        // The millisecond timestamp gives each share its own file name instead of overwriting an
        // earlier image.
        val fileName = "pay_transaction${System.currentTimeMillis()}.png"
        val file = File(myDir, fileName)
        try {
            // use closes the stream even if compress throws; PNG is lossless, so the quality value
            // 100 has no effect.
            FileOutputStream(file).use { out ->
                transactionImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        } catch (e: FileNotFoundException) {
            // If writing fails, the error is logged and nothing is shared.
            PayUtils.logError(e)
            return
        } catch (e: IOException) {
            PayUtils.logError(e)
            return
        }
        // The file must lie under a path that the provider for this authority is configured to
        // serve, or getUriForFile throws IllegalArgumentException.
        val uriToImage = FileProvider.getUriForFile(
            this,
            PayUtils.getAppAuthority(this),
            file
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage)
        shareIntent.type = "image/png"
        val shareIntent1 = Intent(Intent.ACTION_SEND)
        shareIntent1.type = "image/png"
        shareIntent1.putExtra(Intent.EXTRA_STREAM, uriToImage)
        val chooser = Intent.createChooser(shareIntent1, getString(R.string.pay_share_screenshot_to))
        // Each package that can handle the chooser gets read and write access to the URI, so the
        // receiving app can open the content URI.
        val resInfoList = this@PendingTransactionDetailsActivity.packageManager.queryIntentActivities(
            chooser,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            this@PendingTransactionDetailsActivity.grantUriPermission(
                packageName,
                uriToImage,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(chooser)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_transaction_details)
        // Callers must put a PendingTransactionData under "transaction_data"; without it the
        // non-null cast throws and the activity fails during onCreate.
        val transactionData =
            intent.getSerializableExtraCompat("transaction_data", PendingTransactionData::class.java) as PendingTransactionData
        bindViews()
        setupToolbar()
        // The details are bound after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            showTransactionDetails(this, transactionData)
        }, 300)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, so images saved through PayMediaStorage during sharing don't
        // outlive the screen.
        PayMediaStorage.clearDirectory(this)
    }

    companion object
}
