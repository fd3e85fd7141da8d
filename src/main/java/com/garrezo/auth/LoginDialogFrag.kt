/*
 * Shows a sign-in dialog that authenticates an email and password with Firebase Auth, or in other
 * modes stores a typed email or requests a password reset for it. onCreateDialog inflates the
 * layout, wires the buttons and subscribes to the view model's events; the main button picks its
 * branch from resettingPassword and isCollectingInitialEmail. After a successful sign-in the uid
 * and user details go to userManagerHelper, an ID token is fetched, and LogInViewModel checks
 * membership; its event then records access, tells the listener which LoginRoles value applies and
 * closes the dialog. The lateinit views are assigned in onCreateDialog, so nothing may read them
 * before it runs.
 */
package com.garrezo.auth

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import auth.LoginRoles
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.garrezo.managers.UserManagerHelper
import com.garrezo.utility.getExhaustive
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import timber.log.Timber

/**
 * The listener is nullable, and every call to it uses a safe call, so with no listener the
 * navigation and role callbacks are skipped and only userManagerHelper sees the results.
 */
@AndroidEntryPoint
class LoginDialogFrag(
    private val listener: LoginListener? = null,
    private val userManagerHelper: UserManagerHelper,
    private val isCollectingInitialEmail: Boolean = false
) : Hilt_LoginDialogFrag(), MainViewModel.AuthenticatedListener {
    /**
     * Scoped to this fragment through viewModels(), so its event stream belongs to this dialog
     * instance.
     */
    private val vm: LogInViewModel by viewModels()

    private lateinit var passwordEt: EditText
    private lateinit var emailET: EditText
    private lateinit var emailError: TextInputLayout
    private lateinit var passwordError: TextInputLayout
    private lateinit var registerBtn: Button
    private lateinit var logInBtn: Button
    private lateinit var passwordResetBtn: Button
    private val auth: FirebaseAuth = Firebase.auth

    /**
     * Toggled by the reset button: while set, the main button sends a reset request rather than
     * signing in; a second tap of the reset button returns to signing in.
     */
    private var resettingPassword =false

    companion object {
        const val TAG = "SignUpDialog"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These window changes run after the dialog exists; each safe call makes the whole line do
        // nothing if the dialog or its window is missing.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No parent is given because the AlertDialog builder below supplies the container for this
        // view.
        val view = layoutInflater.inflate(R.layout.login_layout, null, false)

        passwordEt = view.findViewById(R.id.sign_in_password)
        passwordError = view.findViewById(R.id.sign_in_passError)
        emailET = view.findViewById(R.id.sign_in_email)
        emailError = view.findViewById(R.id.sign_in_emailError)
        logInBtn = view.findViewById(R.id.sign_in_login)
        registerBtn = view.findViewById(R.id.sign_in_register)
        passwordResetBtn = view.findViewById(R.id.reset_password)

        // In email-collection mode the reset button is hidden, so resettingPassword cannot be
        // toggled and the main button always takes the email-saving branch.
        if (isCollectingInitialEmail){
            passwordEt.visibility = View.GONE
            passwordError.visibility = View.GONE
            registerBtn.visibility = View.GONE
            passwordResetBtn.visibility = View.GONE
            logInBtn.text = "Save email"
        }

        // Captured after the possible rename, so toggling reset off restores "Save email" in that
        // mode and the layout's label otherwise.
        val logInText = logInBtn.text
        passwordResetBtn.setOnClickListener {
            resettingPassword = !resettingPassword
            passwordEt.visibility = if (resettingPassword) View.GONE else View.VISIBLE
            passwordError.visibility = passwordEt.visibility
            logInBtn.text = if (resettingPassword) "Reset" else logInText
        }

        registerBtn.setOnClickListener {
            listener?.onShowRegisterScreen()
            dialog?.dismiss()
        }
        logInBtn.setOnClickListener {

            // Reset mode is tested first, so it wins over both other branches.
            if(resettingPassword){
                if (emailET.text.isNotBlank() && isValidEmail(emailET.text.toString()) ) {
                    listener?.onSendPasswordResetVerification(emailET.text.toString())
                    dialog?.dismiss()
                } else {
                    showToast(getString(R.string.enter_valid_email))
                }
            } else if(isCollectingInitialEmail){
                if (emailET.text.isNotBlank() && isValidEmail(emailET.text.toString()) ) {
                    userManagerHelper.setUserEmail(emailET.text.toString())
                    dialog?.dismiss()
                } else {
                    showToast(getString(R.string.enter_valid_email))
                }
            } else {
                resettingPassword =false
                // Errors from an earlier attempt are cleared so only the current failures are
                // shown.
                emailError.error = null
                passwordError.error = null
                // Both fields are checked before deciding, so an empty email and an empty password
                // can show their errors together; a password of only spaces is not empty and
                // passes.
                var canLogin = true
                //Check if empty
                if (emailET.text.toString().isEmpty()) {
                    emailError.error = getString(R.string.email_error)
                    canLogin =false
                }
                if (passwordEt.text.toString().isEmpty()) {
                    passwordError.error = getString(R.string.password_error)
                    canLogin =false
                }
                if(canLogin){
                    onLoginClick(emailET.text.toString(), passwordEt.text.toString())
                }
            }

        }

        // The fragment itself is the lifecycle owner, so events are delivered only while the
        // fragment is at least started.
        vm.event.observe(this){ event->
            when(event){
                is LogInViewModel.Events.UserHasAdminLevelAccess ->{
                    // Admins get their level stored; non-admins are split on membership into
                    // Member or Anonymous, with a toast in each case.
                    if(event.isAdmin){
                        userManagerHelper.setAdminLevelAccess(event.levelAccess)
                        listener?.setUpUIBasedOnRole(LoginRoles.Admin)
                    }else if (!event.isAdmin){
                        if(event.stillHasValidMembership) {
                            userManagerHelper.hasMembershipLevel(true)
                            listener?.setUpUIBasedOnRole(LoginRoles.Member)
                            showToast("Login Successful")
                        } else {
                            userManagerHelper.hasMembershipLevel(false)
                            listener?.setUpUIBasedOnRole(LoginRoles.Anonymous)
                            showToast("Your subscription is not active ")
                        }
                    }
                    // Runs for every UserHasAdminLevelAccess event, whichever role was chosen.
                    dialog?.dismiss()
                }
            }.getExhaustive
        }
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)

        return builder.create()
    }

    fun isValidEmail(email: String): Boolean {
        val pattern = Pattern.compile("^[A-Za-z](.*)([@]{1})(.{1,})(\\.)(.{1,})")
        return pattern.matcher(email).matches()
    }

    override fun onLoginResults(authenticated: Boolean) {

    }

    override fun onRegisterResults(registered: Boolean) {

    }

    override fun onPasswordResetResults(results: Boolean) {

    }

    fun setLoginListener(loginListener: LoginListener) {

    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun onLoginClick(email: String, password: String) {
        // The completion listener is tied to the activity, so Firebase drops it when that activity
        // stops.
        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    userManagerHelper.setUserId(user?.uid)
                    setUpUIBasedOnRole(user)
                } else {
                    // On failure only a toast is shown; the dialog stays open so the user can
                    // retry.
                    Toast.makeText(
                        requireContext(), "Authentication failed.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun setUpUIBasedOnRole(user: FirebaseUser?) {
        // Details are stored even when user is null, before any token or membership check.
        userManagerHelper.setUserDetails(user)
        if (user != null) {
            // forceRefresh false reuses the cached token unless it has expired. The membership
            // check runs only once a token arrives; on failure it is logged, the user is told,
            // and the dialog stays open.
            user.getIdToken(false)?.addOnSuccessListener {
                vm.checkUserMemberShipStatusAndLevel(user)
            }?.addOnFailureListener {
                Timber.d(it, "Failed getting idToken for user signing in")
                showToast("Authentication failed.")
            }
        }
    }

    /**
     * Implemented by the host; setUpUIBasedOnRole receives Admin, Member or Anonymous from the
     * view model event handler above.
     */
    interface LoginListener {
        fun onSendPasswordResetVerification(email:String)
        fun onShowRegisterScreen()
        fun setUpUIBasedOnRole(role: LoginRoles)
    }

}
