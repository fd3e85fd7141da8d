/*
 * Shows an AlertDialog built on a progress bar layout, lets callers push progress updates into it,
 * and reports completion to a registered DismissListener. showAlert inflates the layout, stores
 * its binding and the max duration, then builds and shows the dialog. setProgress later writes the
 * title, description, bar value and remaining-count text through that stored binding. Because
 * callBack is lateinit, setListener must run before any setProgress call that reaches completion.
 * isShowing reads the live dialog state first and falls back to the value passed to setShowing.
 */
package com.garrezo.design

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import com.garrezo.design.databinding.ExportProgressLayoutBinding

class ProgressAlert {

    private var binding : ExportProgressLayoutBinding? = null
    private var scope : LifecycleCoroutineScope? = null
    private var dialog : AlertDialog ?= null
    /**
     * dialog is still null here, so showing starts as null.
     */
    private var showing : Boolean? = dialog?.isShowing
    /**
     * setProgress's completion check uses this default until showAlert replaces it.
     */
    private var maxDuration = 2000

    interface DismissListener{
        fun onDownloadingComplete(dialog: AlertDialog?, exportProgress: ProgressBar, code : Int?)
    }

    lateinit var callBack : DismissListener
    fun setListener(listener: DismissListener){
        callBack = listener
    }

    fun getBinding(): ExportProgressLayoutBinding? {
        return binding
    }

    fun setBinding(binding: ExportProgressLayoutBinding?) {
        this.binding = binding
    }

    fun getScope(): LifecycleCoroutineScope? {
        return scope
    }

    fun setScope(scope: LifecycleCoroutineScope?) {
        this.scope = scope
    }

    fun isShowing(): Boolean? {
        return dialog?.isShowing ?: showing
    }

    fun setShowing(showing: Boolean?) {
        this.showing = showing
    }

    fun setProgress(progress : Int, assetsRemaining : Int? = null, numberOfAssets : Int? = null , code : Int? = null, title: String? = null, description: String? = null ){
        if (binding != null){
            binding.apply {
                title?.let {
                    this!!.kitTitle.text = it
                }
                description?.let {
                    this!!.kitDescription.text = it
                }
                this?.exportProgress?.progress = progress
                println("AlertMax --> $maxDuration")
                println("AlertProgress --> $progress")
                // With both counts given, completion fires when assetsRemaining is 0. Otherwise
                // the remaining text is hidden and completion fires only when progress equals
                // maxDuration exactly. For example, with a max of 2000, a call with 2000 fires and
                // a call with 1999 does not.
                if (assetsRemaining != null && numberOfAssets != null ) {
                    this?.assetsRemaining?.text = "$assetsRemaining of $numberOfAssets Remaining"
                    if (assetsRemaining == 0) callBack.onDownloadingComplete(dialog , binding!!.exportProgress, code )
                }else{
                    this?.assetsRemaining?.visibility = View.GONE
                    if (maxDuration == progress  ) callBack.onDownloadingComplete(dialog, binding!!.exportProgress, code )
                }
            }
        }
    }

    fun showAlert(
        applicationContext: Context,
        title  : String,
        message: String? = null,
        listener: DialogInterface.OnClickListener,
        customizeView : Int ? = null,
        maxDuration : Int,
        startProgress : Int = 0,
        positiveButton: Int? = null,
        negativeButton : Int? = R.string.confirm_no
    ) {
        this.maxDuration = maxDuration
        val builder = AlertDialog.Builder(applicationContext, R.style.ProgressDialog)
        // The negative button only dismisses the dialog, and the caller's listener is attached to
        // the positive button alone.
        val negativeButtonDismiss = DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dialog.dismiss()
            }
        }

        val view  = LayoutInflater.from(applicationContext).inflate(R.layout.export_progress_layout, null)
        val bind = ExportProgressLayoutBinding.bind(view)
        binding = bind
        binding?.apply {
            kitTitle.text = title
            kitDescription.text = message
            exportProgress.max = maxDuration
            exportProgress.progress = startProgress
        }

        // Both buttons are added when both ids are set, only the positive one when only it is set,
        // and none otherwise. Because negativeButton defaults to confirm_no, passing only
        // positiveButton still gives two buttons.
        if (negativeButton != null && positiveButton != null ) builder.setPositiveButton(applicationContext.getString(positiveButton), listener)
        .setView(view).setNegativeButton(applicationContext.getString(negativeButton), negativeButtonDismiss).create()
        else if (positiveButton != null ) builder.setPositiveButton(applicationContext.getString(positiveButton), listener).setView(view).create()
        else  builder.setView(view).create()
        val confirmationDialog =  builder.create()
        // The dialog stays open when the user taps outside it, so only the buttons or code can
        // close it.
        confirmationDialog.setCanceledOnTouchOutside(false)
        confirmationDialog.show()
        // The dialog is kept so that setProgress can hand it to the callback and isShowing can
        // query it.
        dialog = confirmationDialog
    }
}
