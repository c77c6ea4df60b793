package svg

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.caverock.androidsvg.SVG
import java.net.URL

/**
 * Shows an SVG image from a URL (badges): fetched and parsed off the main thread, then drawn as a
 * picture. A failed fetch or parse leaves the view as it was.
 */
object SvgLoader {

    fun loadSvg(context: Context, imageView: ImageView, url: String) {
        Thread {
            try {
                val svg = URL(url).openStream().use { SVG.getFromInputStream(it) }
                val drawable = PictureDrawable(svg.renderToPicture())
                imageView.post {
                    // Pictures are not drawn on a hardware layer.
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    imageView.setImageDrawable(drawable)
                }
            } catch (e: Exception) {
            }
        }.start()
    }
}
