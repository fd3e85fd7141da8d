/*
 * Receives the outcome of ImageLoader.loadImage, tagged with the requested URL.
 */
package com.garrezo.helpers

import android.graphics.drawable.Drawable

interface ImageLoaderCallback {
    fun onImageLoaded(url: String, drawable: Drawable)

    fun onImageLoadFailed(url: String, errorDrawable: Drawable?)
}
