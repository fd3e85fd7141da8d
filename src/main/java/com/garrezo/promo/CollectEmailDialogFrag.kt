/*
 * A dialog that reuses the sign-in layout to collect a single email address for a new account. It
 * hides the password, register and reset controls and relabels the login button. A tap first
 * checks the format locally with isValidEmail, then asks CollectEmailViewModel whether the address
 * already exists. The answer arrives through LiveData to an observer set up in onCreateDialog.
 * Only an address reported as unused is passed to the EmailListener given to the constructor, and
 * the dialog then closes.
 */
package com.garrezo.promo

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Matcher
import java.util.regex.Pattern

@AndroidEntryPoint
class CollectEmailDialogFrag(val listener: EmailListener): Hilt_CollectEmailDialogFrag() {

    private val vm: CollectEmailViewModel by viewModels()

    companion object {
        const val TAG = "SignUpDialog"
    }

    // SIGN IN
    private lateinit var passwordEt: EditText
    private lateinit var passwordError: TextInputLayout
    private lateinit var emailET: EditText
    private lateinit var emailError: TextInputLayout
    private lateinit var logInBtn: Button
    private lateinit var registerBtn: Button
    private lateinit var passwordResetBtn: Button
    private var resettingPassword: Boolean = false

    /**
     * A fun interface, so the caller can supply the callback as a lambda.
     */
    fun interface EmailListener {
        fun onUserEmailValid(email: String)
    }

    /*
    Override life cycle callbacks
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These window settings are applied once the dialog has been created in onCreateDialog.
        // The dialog is centred, animated with DialogAnimation, and stretched to full height.
        this.dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        this.dialog?.window?.attributes?.gravity = Gravity.CENTER
        this.dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        this.dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.login_layout, null, false)

        // INIT VIEWS
        passwordEt = view.findViewById(R.id.sign_in_password)
        passwordError = view.findViewById(R.id.sign_in_passError)
        emailET = view.findViewById(R.id.sign_in_email)
        emailError = view.findViewById(R.id.sign_in_emailError)
        logInBtn = view.findViewById(R.id.sign_in_login)
        registerBtn = view.findViewById(R.id.sign_in_register)
        passwordResetBtn = view.findViewById(R.id.reset_password)

        // Hiding these sign-in controls leaves only the email field and one button visible.
        passwordEt.visibility = GONE
        passwordError.visibility = GONE
        registerBtn.visibility = GONE
        passwordResetBtn.visibility = GONE

        logInBtn.text = "Add email for new account"

        logInBtn.setOnClickListener {

            // Blank or malformed input stops here with a toast, so the repository is queried only
            // for addresses that pass isValidEmail.
            if(emailET.text.isNullOrBlank() || !isValidEmail(emailET.text.toString())) {
                showToast(getString(R.string.enter_valid_email))
                return@setOnClickListener
            }

            // check whether the email is already in use
            vm.checkEmailExists(emailET.text.toString())
        }

        vm.isEmailExists.observe(this) {
            // A false result means the address was not found. The field is read again at this
            // point, and its current text is what the listener receives.
            if(!it && !emailET.text.isNullOrBlank()) {
                listener.onUserEmailValid(emailET.text.toString())
                this.dialog?.dismiss()
            }else {
                showToast(getString(R.string.email_in_use))
            }
        }

        return builder.setView(view).create()
    }

    fun isValidEmail(email: String): Boolean {
        val pattern: Pattern
        val matcher: Matcher
        val EMAIL_PATTERN = "^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})"
        pattern = Pattern.compile(EMAIL_PATTERN)
        matcher = pattern.matcher(email)
        return matcher.matches()
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
