/*
 * Each test creates an e-mail account in Firebase Auth, asks LogInViewModel for that account's
 * role, and writes the answer into UserManagerHelper, then reads the resulting flags from
 * UserManager. setUp replaces the server's admin list before each test with two e-mails, one at
 * level 5 and one at level 1, so the outcome depends only on the e-mail passed to logIn. roleOf
 * waits for the first event from the view model for up to 10 seconds.
 */
package com.garrezo.auth

import android.os.Looper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.managers.UserManagerHelper
import com.garrezo.networking.CustomerRepository
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * Log-in roles: an e-mail account signs in through Firebase Auth and LogInViewModel resolves its
 * role from the stand-in server's admin levels and, for everyone else, from Play Billing, which
 * finds no store here. The event is applied the way LoginDialogFrag applies it.
 */
@RunWith(RobolectricTestRunner::class)
class LogInRolesTest {

    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var userManager: UserManager
    private lateinit var helper: UserManagerHelper

    @Before
    fun setUp() {
        val server = StandInServer.shared()
        val accounts = server.data.readMap("accounts.json")
        // This overwrites the whole admins list, so any admins already in accounts.json are gone
        // for this test.
        accounts["admins"] = listOf(
            mapOf("email" to "publisher@example.org", "level" to "5"),
            mapOf("email" to "evaluator@example.org", "level" to "1"),
        )
        server.data.writeJson("accounts.json", accounts)
        // helper wraps the same userManager that the tests read, so whatever roleOf writes through
        // helper shows up in the flags.
        userManager = UserManager(SharedPrefManager(context))
        helper = UserManagerHelper(userManager)
    }

    /** An account of this device: an anonymous user linked with the e-mail, then signed in again. */
    private fun logIn(email: String): FirebaseUser {
        // Signing out first stops a user left over from an earlier test from being linked.
        Firebase.auth.signOut()
        // .result is read at once, so each Task must already be complete here.
        Firebase.auth.signInAnonymously().result
        Firebase.auth.currentUser!!.linkWithCredential(EmailAuthProvider.getCredential(email, "secret-1")).result
        Firebase.auth.signOut()
        // Signing in again with the password produces a session that is not anonymous, which is
        // the user the role check receives.
        val user = Firebase.auth.signInWithEmailAndPassword(email, "secret-1").result.user!!
        helper.setUserId(user.uid)
        helper.setUserDetails(user)
        return user
    }

    /** LoginDialogFrag's observer: admins get their level, others membership by subscription. */
    private fun roleOf(user: FirebaseUser): LogInViewModel.Events.UserHasAdminLevelAccess {
        val vm = LogInViewModel(CustomerRepository(context, Dispatchers.IO), SharedPrefManager(context))
        var event: LogInViewModel.Events? = null
        // observeForever needs no lifecycle owner, so the event is delivered while the looper is
        // idled below.
        vm.event.observeForever { event = it }
        vm.checkUserMemberShipStatusAndLevel(user)
        val until = System.currentTimeMillis() + 10_000
        // The loop ends at the first event or after 10 s, whichever comes first.
        while (event == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If no event arrived, or if it has another type, this cast throws and the test fails
        // here.
        val access = event as LogInViewModel.Events.UserHasAdminLevelAccess
        // An admin's level string goes to setAdminLevelAccess; everyone else gets only the
        // membership flag.
        if (access.isAdmin) helper.setAdminLevelAccess(access.levelAccess)
        else helper.hasMembershipLevel(access.stillHasValidMembership)
        return access
    }

    @Test
    fun publisherLevelFromTheServerMakesAnAdmin() {
        val access = roleOf(logIn("publisher@example.org"))
        assertTrue(access.isAdmin)
        assertEquals("5", access.levelAccess)
        assertTrue(userManager.hasAdminLevel)
        // Level "5" sets the admin, publisher and membership flags all at once.
        assertTrue(userManager.hasPublisherLevelAccess)
        assertTrue(userManager.hasMembershipLevelAccess)
        assertEquals("publisher@example.org", userManager.userEmail)
    }

    @Test
    fun evaluationLevelFromTheServerMakesAMember() {
        val access = roleOf(logIn("evaluator@example.org"))
        assertTrue(access.isAdmin)
        assertTrue(userManager.hasMembershipLevelAccess)
        assertTrue(userManager.hasLoggedInForEvaluationLevel)
        assertFalse(userManager.hasPublisherLevelAccess)
        // Level "1" still gives isAdmin true, but it yields only membership and evaluation access,
        // not admin or publisher.
        assertFalse(userManager.hasAdminLevel)
    }

    @Test
    fun accountWithoutLevelFindsNoStoreAndStaysAnonymousThenSignsOut() {
        val access = roleOf(logIn("listener@example.org"))
        assertFalse(access.isAdmin)
        assertFalse(access.stillHasValidMembership)
        assertFalse(userManager.hasMembershipLevelAccess)

        // Sign-out as HomeBase.signOutUser does it, then the anonymous sign-in of the next start.
        Firebase.auth.signOut()
        // After logOutUser, userId must be null and userEmail must be the empty string.
        helper.logOutUser()
        val anonymous = Firebase.auth.signInAnonymously().result.user!!
        assertTrue(anonymous.isAnonymous)
        assertNull(userManager.userId)
        assertEquals("", userManager.userEmail)
        assertFalse(userManager.hasMembershipLevelAccess || userManager.hasAdminLevel || userManager.hasPublisherLevelAccess)
    }
}
