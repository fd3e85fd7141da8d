/*
 * Checks whether a signed-in Firebase user is an admin and reports the outcome through the `event`
 * LiveData. An admin gets an immediate `UserHasAdminLevelAccess` event. For anyone else, a
 * purchase token is first made sure to be stored in shared preferences, and then the repository is
 * asked to check the subscription. That subscription result comes back asynchronously through the
 * `CustomerListener` callback, which posts the same event type with the admin flag off. The
 * listener is registered at construction, so callbacks can arrive any time after that.
 */
package com.garrezo.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.auth.FirebaseUser
import com.garrezo.managers.SharedPrefManager
import com.garrezo.networking.CustomerRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

class LogInViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val sharedPrefManager: SharedPrefManager,
) : ViewModel(), CustomerRepository.CustomerListener {
    /**
     * Values are sent with `postValue`, so the coroutine and repository callbacks can publish from
     * any thread; two posts made before the main thread runs keep only the latest.
     */
    private val _events: MutableLiveData<Events> = MediatorLiveData()
    val event: LiveData<Events>
        get() = _events

    init {
        // Without this registration, subscription results would never reach
        // `doesCustomerHaveActiveSubscription`, and non-admins would get no event.
        customerRepository.setupListener(this)
    }

    fun checkUserMemberShipStatusAndLevel(currentUser: FirebaseUser) {
        viewModelScope.launch {
            val adminMemberShipStatus =
                customerRepository.checkAdminStatus(email = currentUser.email)
            // A null response from `checkAdminStatus` counts as non-admin, e.g. null → `isAdmin`
            // false, `levelAccess` null.
            val isAdmin: Boolean = adminMemberShipStatus?.status ?: false
            val levelAccess: String? = adminMemberShipStatus?.level

            if (isAdmin) {
                _events.postValue(
                    Events.UserHasAdminLevelAccess(
                        isAdmin = isAdmin,
                        stillHasValidMembership = true,
                        levelAccess = levelAccess
                    )
                )
                // Admins skip the token and subscription checks entirely.
                return@launch
            } else {
                // Check if user has valid purchase token
                if (sharedPrefManager.getCustomerPurchaseToken() == null || sharedPrefManager.getCustomerPurchaseToken() == "logged out") {
                    // A token is fetched only when the stored one is null or equals "logged out";
                    // the response's `message`, which may be null, replaces the stored value.
                    val purchaseToken =
                        customerRepository.fetchPurchaseToken(email = currentUser.email)
                    sharedPrefManager.setPurchaseToken(purchaseToken?.message)
                } else {
                    sharedPrefManager.getCustomerPurchaseToken()
                }

                // Check the signed-in user's subscription status
                customerRepository.checkSubscriptionStatusOfSignedInGoogleUser()
            }


        }

    }

    sealed class Events {
        data class UserHasAdminLevelAccess(
            val isAdmin: Boolean,
            val stillHasValidMembership: Boolean,
            val levelAccess: String?
        ) : Events()
    }

    /**
     * Non-admin path: the level is always null, and `stillHasValidMembership` mirrors the
     * repository's answer.
     */
    override fun doesCustomerHaveActiveSubscription(isActive: Boolean) {
        _events.postValue(
            Events.UserHasAdminLevelAccess(
                isAdmin = false,
                stillHasValidMembership = isActive,
                levelAccess = null
            )
        )
    }

    override fun onBillingServiceDisconnected() {
    }
}
