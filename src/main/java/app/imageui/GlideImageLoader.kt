/*
 * Wraps Glide behind the ImageLoader.Loader and Request2 interfaces. Each load call builds a Glide
 * RequestBuilder and hands it to a GlideRequest, whose chained methods replace the held builder
 * and return the same wrapper. The RequestManager is created once, only when the context passes
 * isContextValid. Otherwise it stays null, every request wraps null, and the whole chain, into
 * included, does nothing. Exceptions thrown while attaching to a view are logged rather than
 * propagated.
 */
package app.imageui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ContextThemeWrapper
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.GlideException
import com.ixdenix.user.base.IxdenixApplication
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Glide implementation of [ImageLoader.Loader].
 */
class GlideImageLoader(context: Context?) : ImageLoader.Loader {
    
    /**
     * Null when the constructor context was null or no longer usable; every load method tolerates
     * this through safe calls.
     */
    private var requestManager: RequestManager? = null
    
    init {
        // Check if context is valid before creating Glide instance
        if (context != null && isContextValid(context)) {
            requestManager = com.bumptech.glide.Glide.with(context)
        }
    }
    
    private fun isContextValid(context: Context): Boolean {
        // Activity must be tested before ContextThemeWrapper because Activity is a subclass of it
        // and when takes the first matching branch. A wrapper with a null base counts as valid,
        // and any other context type, such as the application context, is accepted.
        return when (context) {
            is Activity -> !context.isDestroyed && !context.isFinishing
            is ContextThemeWrapper -> {
                // A theme wrapper is judged by its base context, which may itself be a wrapper.
                val baseContext: Context? = context.baseContext
                baseContext == null || isContextValid(baseContext)
            }
            else -> true
        }
    }
    
    override fun loadPath(path: String?): ImageLoader.Loader.Request2 {
        // Paths not starting with "http" are loaded as local files
        val request = if (path != null && !path.startsWith("http")) {
            requestManager?.load("file://$path")
        } else {
            requestManager?.load(path)
        }
        return GlideRequest(request)
    }
    
    override fun loadUri(uri: Uri): ImageLoader.Loader.Request2 {
        return GlideRequest(requestManager?.load(uri))
    }
    
    override fun loadResource(resId: Int): ImageLoader.Loader.Request2 {
        return GlideRequest(requestManager?.load(resId))
    }
    
    /**
     * Same call as loadResource; both hand the resource id to Glide's load.
     */
    override fun loadResourceId(resId: Int): ImageLoader.Loader.Request2 {
        return GlideRequest(requestManager?.load(resId))
    }
    
    /**
     * Mutable so each option call can store the builder Glide returns; callers chain on the
     * returned wrapper, which is always this same object.
     */
    class GlideRequest(private var request: RequestBuilder<Drawable>?) : ImageLoader.Loader.Request2 {
        
        override fun clone(): ImageLoader.Loader.Request2 {
            // Replaces the held builder with a copy but returns this same wrapper, so later calls
            // through any reference to it configure the copy.
            request = request?.clone()
            return this
        }
        
        override fun override(width: Int, height: Int): ImageLoader.Loader.Request2 {
            // Fixes the decoded size in pixels instead of sizing it from the target view.
            request = request?.apply(RequestOptions().override(width, height))
            return this
        }
        
        override fun into(view: ImageView?): ImageLoader.Loader.Request2 {
            // A null view is ignored, so the request is never started.
            if (view != null) {
                try {
                    request?.into(view)
                } catch (e: Exception) {
                    IxdenixApplication.getInstance().errorLogger.logException(e)
                }
            }
            return this
        }
        
        override fun intoTarget(imageView: ImageView): ImageLoader.Loader.Request2 {
            try {
                // Loads through an explicit DrawableImageViewTarget instead of Glide's ImageView
                // overload; the view is non-null by type, so there is no null check.
                request?.into(DrawableImageViewTarget(imageView))
            } catch (e: Exception) {
                IxdenixApplication.getInstance().errorLogger.logException(e)
            }
            return this
        }
        
        override fun centerCrop(): ImageLoader.Loader.Request2 {
            request = request?.centerCrop()
            return this
        }
        
        override fun fitCenter(): ImageLoader.Loader.Request2 {
            request = request?.fitCenter()
            return this
        }
        
        override fun circleCrop(): ImageLoader.Loader.Request2 {
            request = request?.circleCrop()
            return this
        }
        
        override fun dontAnimate(): ImageLoader.Loader.Request2 {
            request = request?.dontAnimate()
            return this
        }

        override fun crossFade(): ImageLoader.Loader.Request2 {
            // Fades from the placeholder or previous drawable to the loaded image.
            request = request?.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            return this
        }
        
        override fun placeholderId(resId: Int): ImageLoader.Loader.Request2 {
            request = request?.placeholder(resId)
            return this
        }
        
        override fun placeholder(drawable: Drawable): ImageLoader.Loader.Request2 {
            request = request?.placeholder(drawable)
            return this
        }
        
        override fun errorId(resId: Int): ImageLoader.Loader.Request2 {
            request = request?.error(resId)
            return this
        }
        
        override fun error(drawable: Drawable): ImageLoader.Loader.Request2 {
            request = request?.error(drawable)
            return this
        }
        
        override fun listener(callback: ImageLoader.Loader.Request2.Listener): ImageLoader.Loader.Request2 {
            // Returning false from both callbacks lets Glide continue its normal handling, showing
            // the resource or the error drawable on the target. The wrapped callback only learns
            // the outcome and receives no drawable or exception.
            request = request?.listener(object : com.bumptech.glide.request.RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?, 
                    model: Any, 
                    target: com.bumptech.glide.request.target.Target<Drawable>, 
                    dataSource: com.bumptech.glide.load.DataSource, 
                    isFirstResource: Boolean
                ): Boolean {
                    callback.onSuccess()
                    return false
                }
                
                override fun onLoadFailed(
                    e: GlideException?, 
                    model: Any?, 
                    target: com.bumptech.glide.request.target.Target<Drawable>, 
                    isFirstResource: Boolean
                ): Boolean {
                    callback.onError()
                    return false
                }
            })
            return this
        }
    }
}
