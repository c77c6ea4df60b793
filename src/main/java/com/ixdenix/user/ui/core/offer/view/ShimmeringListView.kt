/*
 * Implements a titled list section that shows a shimmer placeholder until its content is ready.
 * The host fills the public recyclerView with its own adapter. It then calls showContent, which
 * stops the shimmer and applies the remembered title and "see all" flags. setTitle, hideTitle and
 * setSeeAllVisible update those flags, and showContent reapplies them.
 */
package com.ixdenix.user.ui.core.offer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import app.ui.binding.ViewShimmeringListBinding

class ShimmeringListView : ConstraintLayout {

    private val binding: ViewShimmeringListBinding
    /**
     * Assigned in setupRecyclerView, which both constructors call, so it is set before any caller
     * can reach it.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Remembered so that showContent can restore the header visibility after showErrorState has
     * hidden it.
     */
    private var titleHidden: Boolean = false
    private var seeAllVisible: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewShimmeringListBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewShimmeringListBinding.inflate(LayoutInflater.from(context), this, true)
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        // Looked up by id inside the inflated layout, not through the binding.
        recyclerView = findViewById<RecyclerView>(R.id.rvList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off so that an enclosing scroll container handles the
        // scrolling.
        recyclerView.isNestedScrollingEnabled = false
    }

    fun showErrorState() {
        // Hides the header and the list behind a running shimmer until showContent is called.
        binding.sflShimmerLayout.visibility = VISIBLE
        binding.sflShimmerLayout.startShimmer()
        binding.tvTitle.visibility = GONE
        binding.llSeeAll.visibility = GONE
        recyclerView.visibility = GONE
    }


    fun showContent() {
        clearContent()
        // The title and the "see all" action share titleHidden. A hidden title also keeps the
        // action hidden here, overriding setSeeAllVisible.
        binding.tvTitle.visibility = if (titleHidden) GONE else VISIBLE
        binding.llSeeAll.visibility = if (!titleHidden && seeAllVisible) VISIBLE else GONE
        recyclerView.visibility = VISIBLE
    }

    fun clearContent() {
        // The shimmer is stopped and hidden only while it runs.
        if (binding.sflShimmerLayout.isShimmerStarted()) {
            binding.sflShimmerLayout.stopShimmer()
            binding.sflShimmerLayout.visibility = GONE
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
        // Only clears the flag; the title becomes visible on the next showContent call, not here.
        titleHidden = false
    }

    fun hideTitle() {
        binding.tvTitle.visibility = GONE
        binding.llSeeAll.visibility = GONE
        titleHidden = true
    }

    fun setOnSeeAllClickListener(listener: View.OnClickListener) {
        binding.llSeeAll.setOnClickListener(listener)
    }

    fun setSeeAllVisible(visible: Boolean) {
        seeAllVisible = visible
        // Takes effect at once even while the title is hidden, but the next showContent reapplies
        // the hidden-title rule.
        binding.llSeeAll.visibility = if (visible) VISIBLE else GONE
    }
}
