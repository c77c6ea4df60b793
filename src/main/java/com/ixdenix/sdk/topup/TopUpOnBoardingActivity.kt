/*
 * Shows a top-up onboarding screen whose only action hands off to the top-up flow. After the first
 * layout pass it compares the on-screen boxes of the illustration and the title, and when they
 * collide it rewrites the illustration's constraints so it ends above the title. The continue
 * button asks TopUpManager to open top-up, then finishes this activity.
 */
package com.ixdenix.sdk.topup

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.TopUpOnBoardingBinding
import com.ixdenix.sdk.topup.view.base.TopUpBaseActivity
import app.topup.TopUpManager
import res.R
import app.topup.util.applyExitTransition

class TopUpOnBoardingActivity : TopUpBaseActivity() {

    private lateinit var binding: TopUpOnBoardingBinding

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TopUpOnBoardingActivity::class.java))
            applyExitTransition(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TopUpOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // post defers the check until after layout. Before that, screen positions and measured
        // sizes are still zero, so the overlap test would mean nothing.
        binding.constraintLayout.post { onLayoutReady(binding) }
        binding.continueButton.setOnClickListener { onContinueClicked(it) }
    }

    // Once laid out, moves the illustration above the title if the two overlap.
    private fun onLayoutReady(binding: TopUpOnBoardingBinding) {
        val illustrationImageView = binding.illustrationImageView
        val textView = binding.titleTextView
        if (overlaps(illustrationImageView, textView)) {
            adjustIllustrationLayout()
        }
    }

    private fun onContinueClicked(view: View) {
        TopUpManager.getInstance().openTopUp(this)
        // Finishing after the hand-off keeps the onboarding out of the back stack, so pressing
        // back from top-up does not return here.
        finish()
    }

    private fun adjustIllustrationLayout() {
        val illustrationImageView = binding.illustrationImageView
        // A width of 0 in a ConstraintLayout means match constraints, so the image can shrink to
        // fit its constraints instead of keeping its original size.
        val newWidth = 0
        val layoutParams = illustrationImageView.layoutParams
        layoutParams.width = newWidth
        illustrationImageView.layoutParams = layoutParams
        val margin = resources.getDimensionPixelSize(R.dimen._16sdp)

        // Cloning first keeps every existing constraint and replaces only the illustration's
        // bottom, which is pinned to the title's top with the margin.
        ConstraintSet().apply {
            clone(binding.constraintLayout)
            connect(
                illustrationImageView.id,
                ConstraintSet.BOTTOM,
                binding.titleTextView.id,
                ConstraintSet.TOP,
                margin
            )
        }.applyTo(binding.constraintLayout)
    }

    private fun overlaps(view: View, otherView: View): Boolean {
        val location = IntArray(2)
        val otherLocation = IntArray(2)
        view.getLocationOnScreen(location)
        otherView.getLocationOnScreen(otherLocation)
        val viewRect = Rect(
            location[0],
            location[1],
            (location[0] + view.measuredWidth),
            (location[1] + view.measuredHeight)
        )
        val otherViewRect = Rect(
            otherLocation[0],
            otherLocation[1],
            (otherLocation[0] + otherView.measuredWidth),
            (otherLocation[1] + otherView.measuredHeight)
        )
        // Touching edges do not count: a view spanning y 0..100 and a title starting at y 100 give
        // no intersection. intersect also shrinks viewRect to the overlap, but viewRect is not
        // used afterwards.
        return viewRect.intersect(otherViewRect)
    }
}
