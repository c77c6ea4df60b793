/*
 * Hosts a ReceiverFragment in the flScanFragment container and lets the user open the benefits
 * sheet from the info row. When the sheet reports a click, the activity returns RESULT_OK with the
 * view_benefits_clicked extra and finishes.
 */
package com.ixdenix.user.ui.core.qrcodescanner.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.benefits.ViewBenefitsSheet
import com.ixdenix.user.R
import app.ui.binding.HmsQrcodeScannerBinding
import receiver3.ReceiverFragment

class HmsQRCodeScannerActivity : AppCompatActivity(), ViewBenefitsSheet.OnViewBenefitsClickListener {


    private lateinit var binding: HmsQrcodeScannerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HmsQrcodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it itself, so adding it again would stack a second copy in flScanFragment.
        if (savedInstanceState == null) {
            val fragment = ReceiverFragment.newInstance()
            supportFragmentManager.beginTransaction().also {
                it.add(R.id.flScanFragment, fragment, ReceiverFragment::class.java.name)
            }.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is set again on every resume. showInfoSheet needs only the activity and its
        // fragment manager; the anchor view passed to it is not used.
        binding.llSancusInfo.setOnClickListener {
            showInfoSheet(it)
        }
    }

    private fun showInfoSheet(anchorView: View?) {
        ViewBenefitsSheet.show(this, supportFragmentManager)
    }

    override fun onViewBenefitsClicked() {
        val intent = Intent().apply {
            putExtra("view_benefits_clicked", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object
}
