/*
 * Renders one offer package card. bind sets the title, price and validity, then shows or hides
 * each of four optional detail rows (voice, SMS, data, bonus) as an icon-and-text pair, depending
 * on whether that field is null. It finally swaps the background and the selected or unselected
 * icon to match the selection state. The Factory inflates the holder from a layout the caller
 * chooses, so every such layout must contain all the view ids looked up here.
 */
package offer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.sdk.topup.data.model.OfferPackage
import app.topup.util.getDrawable
import res.AppStrings
import res.DrawableRes
import res.LayoutRes
import res.ResIds

/**
 * ViewHolder showing one offer package with its price, validity and bundle contents.
 */
class OfferPackageViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    
    val itemCard: CardView = itemView.findViewById(ResIds.itemLayout)
    val contentLayout: ConstraintLayout = itemView.findViewById(ResIds.contentLayout)
    private val packageName: AppCompatTextView = itemView.findViewById(ResIds.packageNameView)
    private val priceView: AppCompatTextView = itemView.findViewById(ResIds.priceView)
    private val validityView: AppCompatTextView = itemView.findViewById(ResIds.validityView)
    
    // Package details
    private val voiceIcon: AppCompatImageView = itemView.findViewById(ResIds.voiceIcon)
    private val voiceAmountView: AppCompatTextView = itemView.findViewById(ResIds.voiceAmountView)
    private val smsIcon: AppCompatImageView = itemView.findViewById(ResIds.smsIcon)
    private val smsAmountView: AppCompatTextView = itemView.findViewById(ResIds.smsAmountView)
    private val dataIcon: AppCompatImageView = itemView.findViewById(ResIds.dataIcon)
    private val dataAmountView: AppCompatTextView = itemView.findViewById(ResIds.dataAmountView)
    private val bonusIcon: AppCompatImageView = itemView.findViewById(ResIds.bonusIcon)
    private val bonusView: AppCompatTextView = itemView.findViewById(ResIds.bonusView)
    
    // Plan status
    private val selectedIcon = itemView.findViewById<AppCompatImageView>(ResIds.selectedIcon)
    private val unselectedIcon = itemView.findViewById<AppCompatImageView>(ResIds.unselectedIcon)
    
    /**
     * Binds the OfferPackage data to the view
     */
    fun bind(pkg: OfferPackage?, isSelected: Boolean) {
        // Every view is written on each bind, including the hidden rows, because a recycled holder
        // keeps the text and visibility left by the previous package. A null package still binds:
        // text fields become null and the price is formatted with 0.
        val context = itemView.context
        
        // Set package name
        packageName.text = pkg?.title
        
        // Set price
        priceView.text = context.getString(AppStrings.priceFormat, pkg?.amountToPay ?: 0)
        
        // Set validity
        validityView.text = pkg?.expireTime
        
        // Set voice minutes
        pkg?.voiceAmount?.let {
            // The let block ends in an assignment, so it yields Unit and never null. The run
            // branch therefore runs only when the amount itself is null; any non-null value shows
            // the row.
            voiceIcon.visibility = View.VISIBLE
            voiceAmountView.visibility = View.VISIBLE
            voiceAmountView.text = context.getString(AppStrings.voiceMinutesFormat, it)
        } ?: run {
            // Icon and text are hidden together with GONE, so the row takes no layout space, not
            // just blank space.
            voiceIcon.visibility = View.GONE
            voiceAmountView.visibility = View.GONE
        }
        
        // Set SMS amount
        pkg?.smsAmount?.let {
            smsIcon.visibility = View.VISIBLE
            smsAmountView.visibility = View.VISIBLE
            smsAmountView.text = context.getString(AppStrings.smsCountFormat, it)
        } ?: run {
            smsIcon.visibility = View.GONE
            smsAmountView.visibility = View.GONE
        }
        
        // Set data bundle
        pkg?.bundleOrDataAmount?.let {
            dataIcon.visibility = View.VISIBLE
            dataAmountView.visibility = View.VISIBLE
            // Unlike voice and SMS, the data and bonus strings are shown as they are, with no
            // format resource.
            dataAmountView.text = it
        } ?: run {
            dataIcon.visibility = View.GONE
            dataAmountView.visibility = View.GONE
        }
        
        // Set bonus if available
        pkg?.bonus?.let {
            bonusIcon.visibility = View.VISIBLE
            bonusView.visibility = View.VISIBLE
            bonusView.text = it
        } ?: run {
            bonusIcon.visibility = View.GONE
            bonusView.visibility = View.GONE
        }
        
        // Set selected state
        if (isSelected) {
            // The two status icons are always set opposite to each other, so exactly one of them
            // shows for either state.
            contentLayout.background = getDrawable(context, DrawableRes.selectedBackground)
            selectedIcon.visibility = View.VISIBLE
            unselectedIcon.visibility = View.GONE
        } else {
            contentLayout.background = getDrawable(context, DrawableRes.unselectedBackground)
            selectedIcon.visibility = View.GONE
            unselectedIcon.visibility = View.VISIBLE
        }
    }
    
    /**
     * Inflates the given item layout and wraps it in a view holder.
     */
    companion object Factory {
        /**
         * attachToRoot is false, so the view is not added to parent here and RecyclerView attaches
         * it itself.
         */
        fun create(parent: ViewGroup, layoutResId: Int): OfferPackageViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(layoutResId, parent, false)
            
            // This layout drops its minimum height
            if (layoutResId == LayoutRes.compactOfferItem) {
                // A value of 0 lets the compact row shrink to its content instead of keeping any
                // minimum set on the inflated view.
                view.minimumHeight = 0
            }
            
            return OfferPackageViewHolder(view)
        }
    }
}
