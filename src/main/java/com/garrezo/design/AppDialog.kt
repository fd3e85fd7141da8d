/*
 * Builds and shows one AlertDialog from an optional title, message, inflated custom layout and
 * button labels, and keeps it in a shared companion field so that close() can dismiss it from any
 * caller. Which buttons appear depends on which labels and which negative listener are non-null.
 * The dismiss listener clears the shared field only while it still points at that same dialog.
 */
package com.garrezo.design

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog

class AppDialog {

    companion object {

        /**
         * Holds the most recently shown dialog. It becomes null once that dialog is dismissed.
         */
        var dialog: AlertDialog? = null

        /**
         * Declared lateinit, so reading it before setListener has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var callBack: NegativeListener

        interface NegativeListener {
            fun onDialogButtonNegative(mode: Int)
        }

        @SuppressLint("InflateParams")
        fun showAlert(
            applicationContext: Context,
            title: String? = null,
            message: String? = null,
            positiveListener: DialogInterface.OnClickListener? = null,
            negativeListener: DialogInterface.OnClickListener? = null,
            customizeView: Int? = null,
            apply: (layout: View) -> Unit = {},
            positiveButton: Int? = R.string.confirm_yes,
            negativeButton: Int? = R.string.confirm_no
        ) {
            val builder = AlertDialog.Builder(applicationContext, R.style.AppDialog)

            // Fallback negative handler that only dismisses. It is used when a negative label is
            // given without a negativeListener.
            val listener = DialogInterface.OnClickListener { dialog1, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> dialog1.dismiss()
                }
            }

            var dialogLayout: View? = null
            val inflater = LayoutInflater.from(applicationContext)
            // customizeView is a layout resource id. It is inflated with no parent, which is why
            // InflateParams is suppressed, and apply fills the views before the dialog is built.
            if (customizeView != null) {
                dialogLayout = inflater.inflate(customizeView, null)
                apply(dialogLayout)
            }

            // With the default labels, a caller who passes negativeListener gets the first branch
            // and anyone else gets the second. negativeButton = null leaves only the positive
            // button, and both labels null leave just the custom view with no title or message.
            if (negativeButton != null && negativeListener != null && positiveButton != null) {
                builder
                    .setPositiveButton(applicationContext.getString(positiveButton), positiveListener)
                    .setTitle(title)
                    .setMessage(message ?: "")
                    .setView(dialogLayout)
                    .setNegativeButton(applicationContext.getString(negativeButton), negativeListener).create()
            } else if (negativeButton != null && positiveButton != null) {
                builder
                    .setPositiveButton(applicationContext.getString(positiveButton), positiveListener)
                    .setTitle(title)
                    .setMessage(message ?: "")
                    .setView(dialogLayout)
                    .setNegativeButton(applicationContext.getString(negativeButton), listener).create()
            } else if (positiveButton != null) {
                builder
                    .setPositiveButton(applicationContext.getString(positiveButton), positiveListener)
                    .setTitle(title)
                    .setMessage(message ?: "")
                    .setView(dialogLayout)
                    .create()
            } else {
                builder.setView(dialogLayout).create()
            }

            // The builder keeps every setting applied above, so this dialog carries them.
            dialog = builder.create()
            // The identity check stops a late dismiss of an older dialog from clearing a newer one
            // that is stored here.
            dialog!!.setOnDismissListener { if (dialog === it) dialog = null }
            // Outside touches no longer cancel the dialog, but cancelable is left unchanged.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.show()
        }

        fun setListener(listener: NegativeListener) {
            callBack = listener
        }

        /**
         * Does nothing when no dialog is stored.
         */
        fun close() = dialog?.dismiss()
    }
}
