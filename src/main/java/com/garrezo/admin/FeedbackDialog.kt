/*
 * Shows a list of Feedback records in a full-screen dialog. newInstance stores the list as a
 * parcelable argument, onCreate reads it back, and onCreateView inflates the layout and keeps the
 * RecyclerView. onViewCreated then sizes the window and fills a Groupie adapter with one
 * FeedbackItem per record, passing the dialog as each row's listener.
 */
package com.garrezo.admin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import networking.Feedback

class FeedbackDialog : DialogFragment(), FeedbackItem.FeedbackClickListener {
    private lateinit var feedbackList: ArrayList<Feedback>
    private lateinit var recyclerView: RecyclerView

    companion object {
        private const val FEEDBACK_KEY = "feedback"
        /**
         * Carries the list in arguments so it survives fragment recreation.
         */
        fun newInstance(feedback: ArrayList<Feedback>): FeedbackDialog {
            val args = Bundle()
            args.putParcelableArrayList(FEEDBACK_KEY, feedback)
            val fragment = FeedbackDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments yield an empty list, so onViewCreated can iterate without a null
        // check.
        feedbackList = arguments?.getParcelableArrayList(FEEDBACK_KEY) ?: arrayListOf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_feedback, container, false).apply {
            // recyclerView is assigned here, and this must happen before onViewCreated reads it.
            recyclerView = findViewById(R.id.feedback_recycler_view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Changes the window attributes in place to set the animation, centre the dialog and
        // stretch it to match the parent both ways.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = MATCH_PARENT
        dialog?.window?.attributes?.width = MATCH_PARENT

        val adapter = GroupAdapter<GroupieViewHolder>()
        feedbackList.forEach {feedback ->
            adapter.add(FeedbackItem(feedback, this))
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(recyclerView.context)
            this.adapter = adapter
        }

    }

    override fun onFeedbackItemClicked(feedbackId: Int) {
    }
}
