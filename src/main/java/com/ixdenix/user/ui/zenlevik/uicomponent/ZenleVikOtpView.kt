/*
 * Shows a one-time code as four separate characters, one in each of four text views.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ViewCourierOtpBinding

class ZenleVikOtpView : androidx.constraintlayout.widget.ConstraintLayout {

  private lateinit var binding: ViewCourierOtpBinding

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initView()
  }

  private fun initView() {
    binding = ViewCourierOtpBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )
  }

  fun setOtp(otp: String) {
    // A code shorter than four characters is ignored, and the previous characters stay on screen.
    // With a longer code, such as "123456", only "1234" is shown.
    if (otp.length < 4) return
    binding.tvOtpCode1.text = otp[0].toString()
    binding.tvOtpCode2.text = otp[1].toString()
    binding.tvOtpCode3.text = otp[2].toString()
    binding.tvOtpCode4.text = otp[3].toString()
  }

}
