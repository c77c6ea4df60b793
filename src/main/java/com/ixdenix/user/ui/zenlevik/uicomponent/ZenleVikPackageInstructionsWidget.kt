/*
 * Inflates a fixed layout into itself and keeps no binding, state or methods. It has only the
 * two-argument constructor.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PackageInformationBinding

class ZenleVikPackageInstructionsWidget : ConstraintLayout {

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  private fun initView() {
    PackageInformationBinding.inflate(LayoutInflater.from(context), this, true)
  }
}
