// Stand-in for ShimmerRecyclerView (com.cooltechworks.views.shimmer): a RecyclerView that can show grey placeholder rows while its content loads.
package com.cooltechworks.views.shimmer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ShimmerRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var actualAdapter: Adapter<*>? = null

    private val shimmerAdapter = object : Adapter<ViewHolder>() {
        override fun getItemCount() = 5

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val size = (96 * parent.resources.displayMetrics.density).toInt()
            val placeholder = View(parent.context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 12, size / 12, size / 12, size / 12) }
                setBackgroundColor(Color.LTGRAY)
            }
            return object : ViewHolder(placeholder) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
    }

    /** Shows the placeholder rows in place of the adapter set so far. */
    fun showShimmerAdapter() {
        if (adapter === shimmerAdapter) return
        actualAdapter = adapter
        adapter = shimmerAdapter
    }

    /** Puts back the adapter the placeholders stood in for. */
    fun hideShimmerAdapter() {
        if (adapter === shimmerAdapter) adapter = actualAdapter
    }
}
