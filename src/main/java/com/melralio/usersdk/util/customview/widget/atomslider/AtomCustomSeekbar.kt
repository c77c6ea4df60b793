package com.melralio.usersdk.util.customview.widget.atomslider

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** The atom slider's track: a seek bar from 0 to 100 that the slider snaps and reports. */
class AtomCustomSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs)
