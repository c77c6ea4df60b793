/*
 * Defines a library-neutral image loading API and a factory that always returns the Glide-backed
 * implementation.
 */
package app.imageui

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

/**
 * Creates image loaders backed by Glide.
 */
object ImageLoader {
    
    fun create(context: Context): Loader {
        return GlideImageLoader(context)
    }
    
    /**
     * Entry points that choose the image source; each returns a Request2 to configure and then
     * finish with into or intoTarget, which is where loading starts.
     */
    interface Loader {
        fun loadUri(uri: Uri): Request2
        fun loadPath(path: String?): Request2
        fun loadResource(resId: Int): Request2
        fun loadResourceId(resId: Int): Request2
        
        /**
         * Every option returns a Request2 so calls can be chained before the terminal into.
         */
        interface Request2 {
            fun clone(): Request2
            fun override(width: Int, height: Int): Request2
            fun into(view: ImageView?): Request2
            fun intoTarget(imageView: ImageView): Request2
            fun centerCrop(): Request2
            fun fitCenter(): Request2
            fun circleCrop(): Request2
            fun dontAnimate(): Request2
            fun crossFade(): Request2
            fun placeholderId(resId: Int): Request2
            fun placeholder(drawable: Drawable): Request2
            fun errorId(resId: Int): Request2
            fun error(drawable: Drawable): Request2
            fun listener(callback: Listener): Request2
            
            /**
             * Carries no drawable or error detail, only whether the load succeeded.
             */
            interface Listener {
                fun onSuccess()
                fun onError()
            }
        }
    }
}
