/*
 * Builds and shows the app's AlertDialogs: fixed notices for time-outs and lost connections,
 * general callout dialogs built from an inflated layout, a save-project confirmation and a
 * single-field text input dialog. Instance methods send button presses to listeners stored on the
 * instance, so those listeners must be set before a button is tapped, and they keep the latest
 * callout in quickCallOut so it can be replaced or closed later. Companion functions keep no
 * state; most of them go through quickCallOut, which inflates a layout, lets the caller adjust it,
 * then builds, shows and returns the dialog.
 */
package com.garrezo.design

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.garrezo.design.databinding.InputTextLayoutBinding
import javax.inject.Inject

/**
 * Silences warnings where deprecated members call each other, as showNoInternetAlert does with
 * quickCallOutAlert.
 */
@Suppress("DEPRECATION")
class GarreZoAlert @Inject constructor() {
    /**
     * Tells onAlertResult which dialog produced a result; SaveProject is the only case, sent by
     * saveProject.
     */
    sealed class AlertOperation {
        object SaveProject : AlertOperation()
    }

    /**
     * Receives button taps from quickCallOutAlert together with the dialog, so the implementer
     * decides whether and when to dismiss it.
     */
    interface GarreZoQuickCalloutListener {
        fun positiveBtn(dialog: DialogInterface)
        fun negativeBtn(dialog: DialogInterface)
    }

    /**
     * Read only inside the saveProject button handlers, so setGarreZoAlertListener must run before
     * the user taps a button, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var nextSoundAlertListener: GarreZoAlertListener
    /**
     * Read only inside quickCallOutAlert button handlers and must be set through
     * setQuickCallOutListener before the user taps a button.
     */
    private lateinit var quickCalloutListener: GarreZoQuickCalloutListener
    /**
     * Holds the last dialog created by quickCallOutAlert; the companion quickCallOut never stores
     * its dialogs here.
     */
    var quickCallOut: AlertDialog? = null

    interface GarreZoAlertListener {
        fun onAlertResult(code: AlertOperation, button: Int)
    }

    fun setGarreZoAlertListener(listener: GarreZoAlertListener) {
        nextSoundAlertListener = listener
    }

    fun setQuickCallOutListener(listener: GarreZoQuickCalloutListener) {
        quickCalloutListener = listener
    }

    @Deprecated(
        "This function is deprecated. Please use the GarreZoAlert.timeOutAlert() instead.",
        ReplaceWith("GarreZoAlert.timeOutAlert()")
    )
    fun timeOutAlert(homeBase: Context) {
        val builder = AlertDialog.Builder(homeBase, R.style.TimeOutDialog).apply {
            setTitle("Internet Time Out")
            setMessage("We are having trouble downloading please check your internet connection and try again.")
            setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        }

        builder.show()
    }

    @Deprecated(
        "This function is deprecated. Please use the GarreZoAlert.quickCallOut() instead.",
        ReplaceWith("quickCallOut()")
    )
    fun quickCallOutAlert(
        context: Context,
        title: String,
        message: String,
        hasPositiveBtn: Boolean = false,
        hasPositiveAndNegativeBtn: Boolean = false,
        positiveBtn: String = "OK",
        negativeBtn: String = "Cancel",
        apply: (View) -> Unit = {},
        isCanceledOnTouchOutside: Boolean = false
    ) {
        // If the dialog is still open close and then present a new dialog.
        if (quickCallOut?.isShowing == true) closeQuickCallOutAlert()

        // The layout is inflated without a parent, and apply runs before the view goes into the
        // dialog, so the caller can bind or change its children first.
        val validView = LayoutInflater.from(context).inflate(R.layout.quick_callout_dialog_layout, null)
            ?.also { view ->
                apply(view)
            }

        val builder = AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setView(validView)
            setIcon(R.drawable.ic_outline_crisis_alert_24)

            // With neither flag set the dialog gets no buttons; with both set, the positive button
            // is set again below with the same text and handler, so it still shows once.
            if (hasPositiveBtn) {
                setPositiveButton(positiveBtn) { dialog, _ ->
                    quickCalloutListener.positiveBtn(dialog)
                }
            }

            if (hasPositiveAndNegativeBtn) {
                setPositiveButton(positiveBtn) { dialog, _ ->
                    quickCalloutListener.positiveBtn(dialog)
                }
                setNegativeButton(negativeBtn) { dialog, _ ->
                    quickCalloutListener.negativeBtn(dialog)
                }
            }
        }
        // Stored before show so that a later call, or closeQuickCallOutAlert, can dismiss this
        // exact dialog.
        quickCallOut = builder.create().apply {
            setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            show()
        }

    }

    @Deprecated(
        "This function is deprecated. Please use the GarreZoAlert.showNoInternetAlert() instead.",
        ReplaceWith("GarreZoAlert.showNoInternetAlert()")
    )
    fun showNoInternetAlert(context: Context) {
        val title = context.getString(R.string.no_internet_connection)
        val message = context.getString(R.string.no_internet_connection_dialog_body)
        // No button flags are passed, so this dialog has no buttons and closes on an outside tap
        // or through closeQuickCallOutAlert.
        quickCallOutAlert(context, title, message, isCanceledOnTouchOutside = true)
    }

    /**
     * Evaluates to null when no callout has been created yet.
     */
    fun closeQuickCallOutAlert() = quickCallOut?.dismiss()

    @Deprecated(
        "This function is deprecated. Please use the GarreZoAlert.quickCallOut() instead.",
        ReplaceWith("quickCallOut()")
    )
    fun saveProject(homeBase: Context) {
        val message = homeBase.getString(R.string.save_project_message)
        AppDialog.showAlert(
            homeBase,
            message,
            null,
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, type: Int ->
                if (type == DialogInterface.BUTTON_POSITIVE) {
                    // The dialog is dismissed before the listener runs, so the listener can open
                    // another dialog without this one still showing.
                    dialogInterface.dismiss()
                    nextSoundAlertListener.onAlertResult(
                        AlertOperation.SaveProject,
                        DialogInterface.BUTTON_POSITIVE
                    )
                }
            },
            DialogInterface.OnClickListener { dialogInterface: DialogInterface, type: Int ->
                if (type == DialogInterface.BUTTON_NEGATIVE) {
                    dialogInterface.dismiss()
                    nextSoundAlertListener.onAlertResult(
                        AlertOperation.SaveProject,
                        DialogInterface.BUTTON_NEGATIVE
                    )
                }
            }
        )
    }

    companion object {
        const val TAG = "NewKitUpdateDialogFrag"
        /**
         * No click listeners are passed, so quickCallOut adds no buttons; the user closes it by
         * tapping outside.
         */
        fun showNoInternetAlert(context: Context) {
            val title = context.getString(R.string.no_internet_connection)
            val message = context.getString(R.string.no_internet_connection_dialog_body)
            quickCallOut(
                context = context,
                title = title,
                message = message,
                isCanceledOnTouchOutside = true
            )
        }

        /**
         * Uses the same text as the instance version; its only button just dismisses the dialog.
         */
        fun timeOutAlert(homeBase: Context) {
            val builder = AlertDialog.Builder(homeBase, R.style.TimeOutDialog).apply {
                setTitle("Internet Time Out")
                setMessage("We are having trouble downloading please check your internet connection and try again.")
                setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                }
            }
            builder.show()
        }

        /**
         * Default button texts are read from resources at call time. Passing customStyle as null
         * falls back to the Builder's default theme. The shown dialog is returned, so the caller
         * owns it and must dismiss it.
         */
        fun quickCallOut(
            context: Context,
            title: String?,
            message: String? = null,
            positiveButtonText: String? = context.getString(R.string.confirm_done),
            positiveButtonClickListener: DialogInterface.OnClickListener? = null,
            negativeButtonText: String? = context.getString(R.string.confirm_cancel),
            negativeButtonClickListener: DialogInterface.OnClickListener? = null,
            apply: (View) -> Unit = {},
            isCanceledOnTouchOutside: Boolean = false,
            @LayoutRes customLayout: Int? = null,
            @StyleRes customStyle: Int? = R.style.AppDialog // Use to change the default style of the dialog
        ): AlertDialog {

            // When customLayout is null the standard callout layout is used; apply always runs on
            // whichever view was inflated.
            val validView =
                LayoutInflater.from(context)
                    .inflate(customLayout ?: R.layout.quick_callout_dialog_layout, null)
                    ?.also { view ->
                        apply(view)
                    }

            val builder =
                if (customStyle != null) AlertDialog.Builder(context, customStyle)
                else AlertDialog.Builder(context)

            builder.setTitle(title).setMessage(message)
            builder.setView(validView)
            builder.setIcon(R.drawable.ic_outline_crisis_alert_24)

            // A button is added only when its listener is non-null; for example,
            // positiveButtonText "Save" with a null listener gives no positive button.
            if (positiveButtonClickListener != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonClickListener)
            }

            if (negativeButtonClickListener != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonClickListener)
            }

            return builder.create().apply {
                setCanceledOnTouchOutside(isCanceledOnTouchOutside)
                show()
            }
        }

        /**
         * The typed text never reaches the button listeners; apply receives the whole field text
         * after each edit, for example typing "ab" calls apply("a") and then apply("ab"), so the
         * caller must keep the latest value itself. Title and hint fall back to the project-name
         * strings when null.
         */
        fun inputTextDialog(
            context: Context,
            apply: (String) -> Unit,
            positiveButtonClickListener: DialogInterface.OnClickListener,
            negativeButtonClickListener: DialogInterface.OnClickListener,
            @StringRes title: Int? = null,
            @StringRes hint: Int? = null
        ) {
            var alertBinding: InputTextLayoutBinding? = null
            quickCallOut(
                context = context,
                title = context.getString(title ?: R.string.addProjectName),
                positiveButtonClickListener = positiveButtonClickListener,
                negativeButtonClickListener = negativeButtonClickListener,
                apply = { view: View ->

                    alertBinding = InputTextLayoutBinding.bind(view).also {
                        // bind looks up editText in the inflated view, which works because
                        // customLayout below is set to input_text_layout.
                        it.editText.also { editView ->
                            editView.requestFocus()
                            editView.setFocusable(true)
                            editView.inputType = InputType.TYPE_CLASS_TEXT
                            editView.hint = context.getString(hint ?: R.string.addProjectNameHint)
                            editView.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                override fun afterTextChanged(s: Editable?) {
                                    // Passes the full current text, not just the characters that
                                    // changed.
                                    apply(s.toString())
                                }

                            })
                        }
                    }
                },
                customLayout = R.layout.input_text_layout
            )
        }

    }
}
