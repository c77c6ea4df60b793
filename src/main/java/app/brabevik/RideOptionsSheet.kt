/*
 * Shows ride options as horizontally paged fare-breakdown cards in a bottom sheet dialog.
 * setOptions copies the list and the starting option before the view exists; onViewCreated
 * attaches RidesOptionAdapter and a PagerSnapHelper so one card settles at a time, then jumps to
 * the start. A scroll listener keeps currentIndex in step with the first visible card and dims the
 * arrow that would page past either end, and the arrows page by one from currentIndex. show adds
 * the fragment with a plain commit and logs the exception if the manager refuses it.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.rides.home.model.RidesOptionModel
import app.ui.binding.FareTimeDialogBinding

class RideOptionsSheet : AppCompatDialogFragment() {
    private var _binding: FareTimeDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * Starts as the index from setOptions, then follows scrolling.
     */
    private var currentIndex = 0
    private val rideOptions = ArrayList<RidesOptionModel>()
    /**
     * The alpha values double as state: setArrowState enables an arrow only when its alpha equals
     * enabledAlpha.
     */
    private val disabledAlpha = 0.4f
    private val enabledAlpha = 1.0f

    private fun expandSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog
        // Unlike the other sheets, a missing container throws here instead of being skipped.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior: BottomSheetBehavior<FrameLayout> =
            BottomSheetBehavior.from(bottomSheet)
        // Peek height in pixels, set above the sheet height so the collapsed state shows
        // everything.
        behavior.peekHeight = 10000
        behavior.isHideable = false
    }

    private fun setArrowState(view: ImageView, alpha: Float) {
        view.alpha = alpha
        // Exact comparison; it holds only when the caller passed the enabledAlpha value itself.
        view.isEnabled = alpha == enabledAlpha
    }

    fun setOptions(ridesOptionModelList: ArrayList<RidesOptionModel>, ridesOption: RidesOptionModel) {
        rideOptions.clear()
        rideOptions.addAll(ridesOptionModelList)
        // indexOf relies on equals of RidesOptionModel and gives -1 when ridesOption is not in the
        // list.
        currentIndex = ridesOptionModelList.indexOf(ridesOption)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener { di -> expandSheet(di) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FareTimeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        binding.fareBreakdownList.layoutManager = layoutManager
        binding.fareBreakdownList.adapter = RidesOptionAdapter(rideOptions)

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.fareBreakdownList)
        binding.fareBreakdownList.scrollToPosition(currentIndex)

        binding.fareBreakdownList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // During a swipe two cards can be visible and the first is taken; the value
                // settles once the snap finishes.
                currentIndex = layoutManager.findFirstVisibleItemPosition()

                // Dim and disable the arrow that points past either end of the list
                val leftArrowAlpha: Float
                val rightArrowAlpha: Float

                // With 3 options: index 0 dims left and lights right, index 2 lights left and dims
                // right, index 1 lights both; a single option dims both.
                if (rideOptions.size == 1) {
                    leftArrowAlpha = disabledAlpha
                    rightArrowAlpha = disabledAlpha
                } else if (currentIndex == 0) {
                    leftArrowAlpha = disabledAlpha
                    rightArrowAlpha = enabledAlpha
                } else if (currentIndex == rideOptions.size - 1) {
                    leftArrowAlpha = enabledAlpha
                    rightArrowAlpha = disabledAlpha
                } else {
                    leftArrowAlpha = enabledAlpha
                    rightArrowAlpha = enabledAlpha
                }

                setArrowState(binding.ivLeftSwipe, leftArrowAlpha)
                setArrowState(binding.ivRightSwipe, rightArrowAlpha)
            }
        })

        // Each arrow pages one card from currentIndex; an arrow disabled by setArrowState does not
        // fire its click.
        binding.ivLeftSwipe.setOnClickListener { binding.fareBreakdownList.smoothScrollToPosition(currentIndex - 1) }
        binding.ivRightSwipe.setOnClickListener { binding.fareBreakdownList.smoothScrollToPosition(currentIndex + 1) }

        // dialog is null when no dialog was created, and the safe call then skips dismissing.
        binding.gotItButton.setOnClickListener { dialog?.dismiss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException once the host has saved its state; that
            // is logged here instead of crashing.
            manager.beginTransaction().add(this, tag).commit()
        } catch (illegalStateException: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(illegalStateException)
        }
    }
}
