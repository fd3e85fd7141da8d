/*
 * Exposes the user's identity and access flags as typed properties and setters. It keeps no state
 * of its own: every getter reads SharedPrefManager afresh and every setter writes straight
 * through, so a value set anywhere is seen on the next read here. As a @Singleton, one instance is
 * shared within its injection component.
 */
package com.garrezo.managers

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserManager @Inject constructor(
    private val sharedPrefManager: SharedPrefManager
){

    fun setDigitalId(value: String?){
        sharedPrefManager.setDigitalId(value)
    }

    val digitalId: String? get(){
        return sharedPrefManager.getDigitalId()
    }

    /**
     * This depends only on digitalId being non-null, not on userId. UserManagerHelper.logOutUser
     * nulls userId but never touches digitalId, so logging out there does not by itself make this
     * false.
     */
    fun isLoggedIn(): Boolean{
        return digitalId != null
    }

    fun setUserName(value: String?){
        sharedPrefManager.setUserName(value)
    }

    val userName: String? get(){
        return sharedPrefManager.getUserName()
    }

    fun setUserEmail(value: String?){
        sharedPrefManager.setUserEmail(value)
    }

    val userEmail: String? get(){
        return sharedPrefManager.getUserEmail()
    }

    fun setUserId(value: String?){
        sharedPrefManager.setUserId(value)
    }

    val userId: String? get(){
        return sharedPrefManager.getUserId()
    }

    fun setEmailVerified(value: Boolean?){
        sharedPrefManager.setIsEmailVerified(value)
    }

    /**
     * Unlike the other flags this returns a nullable Boolean, so callers must handle a missing
     * value.
     */
    fun isEmailVerified(): Boolean?{
        return sharedPrefManager.getIsEmailVerified()
    }

    fun setHasPublisherLevelAccess(value: Boolean){
        sharedPrefManager.setPublisherStatus(value)
    }

    val hasPublisherLevelAccess: Boolean get(){
        return sharedPrefManager.getPublisherStatus()
    }

    fun setHasMembershipLevelAccess(value: Boolean){
        sharedPrefManager.setLevel1EnrolledStatus(value)
    }

    /**
     * Membership access is stored under the level-1 enrolment key, which matches the "1" level
     * that UserManagerHelper maps to membership.
     */
    val hasMembershipLevelAccess: Boolean get(){
        return sharedPrefManager.getLevel1EnrolledStatus()
    }

    fun setHasAdminLevel(value: Boolean){
        sharedPrefManager.setAdminLevel(value)
    }

    val hasAdminLevel: Boolean get(){
        return sharedPrefManager.getAdminLevel()
    }

    fun setHasLoggedInForEvaluationLevel(value: Boolean){
        sharedPrefManager.setHasLoggedInForEvaluation(value)
    }

    val hasLoggedInForEvaluationLevel: Boolean get(){
       return sharedPrefManager.getHasLoggedInForEvaluation()
    }
}
