package com.ixdenix.user.ui.core.components.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Home's scrolling content; it scrolls inside the pull-to-refresh layout, so it is a nested
 * scrolling child.
 */
class IxdenixScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs)
