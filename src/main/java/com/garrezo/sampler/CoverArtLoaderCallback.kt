package com.garrezo.sampler

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.garrezo.helpers.ImageLoaderCallback

class CoverArtLoaderCallback(
    private val imageView: ImageView
) : ImageLoaderCallback {

    /**
     * Shows the loaded image and makes the view visible.
     */
    override fun onImageLoaded(imageUrl: String, resource: Drawable) {
        imageView.setImageDrawable(resource)
        imageView.visibility = View.VISIBLE
    }

    override fun onImageLoadFailed(imageUrl: String, errorDrawable: Drawable?) {
        // A failed load leaves the image view as it is
    }
}
