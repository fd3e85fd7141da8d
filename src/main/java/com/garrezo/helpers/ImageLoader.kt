/*
 * Loads an image from a URL through Glide and reports the drawable or the failure to an
 * ImageLoaderCallback instead of binding it to a view. When NetworkManager reports a connection
 * the request may reach the network and uses a cross-fade; otherwise it is limited to Glide's
 * cache, so images never fetched before fail while offline. The class is a Hilt singleton built
 * with the application context.
 */
package com.garrezo.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garrezo.networking.NetworkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Suppress("SpellCheckingInspection", "RemoveExplicitSuperQualifier")
@Singleton
class ImageLoader @Inject constructor(
    @ApplicationContext private val context: Context,
    private val networkManager: NetworkManager
) {

    /**
     * Used as both placeholder and error image; on failure it is the drawable onImageLoadFailed
     * receives.
     */
    private val fallbackImage = R.drawable.bg_circle

    init {
        // Configure Glide with 10MB disk and memory cache
        val diskCacheSize = 10 * 1024 * 1024 // 10 MB
        // The same 10 MB figure sizes both the internal-cache disk factory and the LRU memory
        // cache, and both are set on the GlideBuilder created in this block.
        val diskCacheDir = InternalCacheDiskCacheFactory(context, diskCacheSize.toLong())
        val memoryCache = LruResourceCache(diskCacheSize.toLong())

        GlideBuilder().apply {
            setDiskCache(diskCacheDir)
            setMemoryCache(memoryCache)
        }
    }

    /**
     * Returns at once and reports later through the callback; the target isn't returned, so
     * callers can't cancel or clear the request.
     */
    fun loadImage(imageUrl: String, callback: ImageLoaderCallback) {

        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) // Enable disk caching
            .placeholder(fallbackImage)
            .error(fallbackImage)




        // Connectivity is checked once, when the request starts.
        if (networkManager.isConnected) {


            // The application context ties the request to the app's lifetime rather than to a
            // screen.
            Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade()) // Optional for smooth transition
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        callback.onImageLoaded(imageUrl, resource)
                    }

                    // The drawable is handed to the callback and this target keeps no reference to
                    // it, so there is nothing to release here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onImageLoadFailed(imageUrl, errorDrawable)
                    }
                })


        } else {

            // Same options plus onlyRetrieveFromCache, so a URL missing from the cache goes
            // straight to onLoadFailed with the fallback image.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(fallbackImage)
                .error(fallbackImage)
                .onlyRetrieveFromCache(true)
            // No transition here, so a cached image arrives without a cross-fade.
            Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        callback.onImageLoaded(imageUrl, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        callback.onImageLoadFailed(imageUrl, errorDrawable)
                    }
                })


        }

    }


}
