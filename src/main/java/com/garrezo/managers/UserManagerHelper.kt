/*
 * Translates Firebase user data and access-level codes into the profile fields and role flags that
 * UserManager stores. setUserDetails copies profile fields, setAdminLevelAccess maps a level
 * string to a set of role flags, and logOutUser resets both profile and roles. Methods whose names
 * start with has write a flag, while getAdminLevel and getUID read values back.
 */
package com.garrezo.managers

import com.google.firebase.auth.FirebaseUser

import javax.inject.Inject

class UserManagerHelper @Inject constructor(val userManager: UserManager) {

    fun setUserDetails(user: FirebaseUser?){

        // A null user skips all writes and leaves any stored profile untouched.
        let {
            user?.apply {
                userManager.setUserName(displayName)
                userManager.setUserEmail(email)
                userManager.setEmailVerified(isEmailVerified)
            }
        }
    }

    fun setUserEmail(email: String){
        userManager.setUserEmail(email)
    }

    fun getUID(): String?{
       return userManager.userId
    }

    fun setUserId(uid: String?){
        userManager.setUserId(uid)
    }

    fun getAdminLevel(): Boolean {
       return userManager.hasAdminLevel
    }

    fun hasAdminLevel(value: Boolean){
        userManager.setHasAdminLevel(value)
    }

    fun hasPublisherLevelAccess(value: Boolean){
        userManager.setHasPublisherLevelAccess(value)
    }

    fun hasMembershipLevel(value: Boolean){
        userManager.setHasMembershipLevelAccess(value)
    }

    fun hasLoggedInForEvaluation(value: Boolean){
        userManager.setHasLoggedInForEvaluationLevel(value)
    }

    fun setAllRoles(value: Boolean){
        hasMembershipLevel(value)
        hasPublisherLevelAccess(value)
        hasAdminLevel(value)
        hasLoggedInForEvaluation(value)
    }

    fun logOutUser(){
        // Name and email become empty strings rather than null, userId is the only field set to
        // null, and digitalId is not changed.
        userManager.setUserName("")
        userManager.setUserEmail("")
        userManager.setEmailVerified(false)
        hasAdminLevel(false)
        setAllRoles(false)
        userManager.setUserId(null)
    }

    /**
     * For example, "1" turns membership and evaluation on and publisher and admin off. "5" turns
     * admin, publisher and membership on but leaves evaluation as it was stored. Null or any other
     * value changes nothing.
     */
    fun setAdminLevelAccess(levelAccess: String?) {
        if (levelAccess == "1") {
            this.hasPublisherLevelAccess(false)
            this.hasAdminLevel(false)
            this.hasMembershipLevel(true)
            this.hasLoggedInForEvaluation(true)
        } else if (levelAccess == PUBLISHING_LEVEL_ACCESS) {
            this.hasAdminLevel(true)
            this.hasPublisherLevelAccess(true)
            this.hasMembershipLevel(true)
        }
    }

    companion object {
        const val PUBLISHING_LEVEL_ACCESS = "5"
        const val EVALUATION_LEVEL_ACCESS = "1"
    }

}
