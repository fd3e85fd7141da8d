/*
 * Looks up whether an email is already registered and hands the Boolean answer back to the dialog.
 * checkEmailExists runs the repository call in viewModelScope and publishes the result through
 * isEmailExists, a read-only view of a private MutableLiveData.
 */
package com.garrezo.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.networking.CustomerRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class CollectEmailViewModel @Inject constructor(
    private val customerRepository: CustomerRepository
) : ViewModel() {

    private val _isEmailExists = MutableLiveData<Boolean>()

    val isEmailExists: LiveData<Boolean>
        get() = _isEmailExists

    fun checkEmailExists(email: String) {
        viewModelScope.launch {
            _isEmailExists.value = customerRepository.isEmailExists(email)
        }
    }
}
