/*
 * Binds one Feedback record into a list row, showing user id, feedback text, device type, app
 * version and creation time as text.
 */
package com.garrezo.admin

import android.view.View

import com.garrezo.admin.databinding.FeedbackListItemBinding
import com.xwray.groupie.viewbinding.BindableItem

import networking.Feedback

class FeedbackItem(private val feedback: Feedback, private val listener: FeedbackClickListener):
    BindableItem<FeedbackListItemBinding>() {

    /**
     * Implemented by the containing dialog. It receives a feedback id.
     */
    interface FeedbackClickListener {
        fun onFeedbackItemClicked(feedbackId: Int)
    }
    override fun bind(binding: FeedbackListItemBinding, position: Int) {
        binding.apply {
            tvUserId.text = feedback.user_id.toString()
            tvFeedback.text = feedback.feedback
            tvDeviceType.text = feedback.device_type
            tvAppVersion.text = feedback.app_version
            tvCreatedAt.text = feedback.created_at
            root.setOnClickListener {

            }
        }
    }

    /**
     * Must match FeedbackListItemBinding, which initializeViewBinding uses to bind the inflated
     * view.
     */
    override fun getLayout(): Int = R.layout.feedback_list_item



    override fun initializeViewBinding(view: View): FeedbackListItemBinding = FeedbackListItemBinding.bind(view)
}
