/*
 * Pages through prescription images full-size inside a dialog, with one inflated layout per page.
 * Each page loads the original image over a placeholder and has a back button that cancels the
 * dialog passed in. instantiateItem adds the page view to the container and returns it as the page
 * key. isViewFromObject matches a view to that key by equality, and destroyItem removes it.
 */
package prescription

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import app.imageui.ImageLoader
import com.ixdenix.user.R
import com.ixdenix.user.entities.pharma.ImageEntity

class PrescriptionImagePagerAdapter(
    private var context: Context,
    private var imageEntities: ArrayList<ImageEntity>,
    private var settingsDialog: Dialog
) :
    PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewLayout =
            LayoutInflater.from(context).inflate(R.layout.layout_prescription_image, container, false)
        val imageView = viewLayout.findViewById<ImageView>(R.id.ivPhoto)
        val ivBack = viewLayout.findViewById<ImageView>(R.id.ivBack)
        ImageLoader.create(context)
            .load(imageEntities[position].imageOriginal)
            .placeholder(R.drawable.ic_full_prescription_placeholder)
            .into(imageView)
        ivBack.setOnClickListener {
            onCloseClick(it)
        }
        container.addView(viewLayout)
        return viewLayout
    }

    private fun onCloseClick(view: View) {
        settingsDialog.cancel()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast requires the inflated layout's root to be a RelativeLayout, and any other root
        // type throws ClassCastException.
        val view = obj as RelativeLayout
        container.removeView(view)
    }

    override fun getCount(): Int {
        return imageEntities.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
