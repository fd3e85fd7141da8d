/*
 * Exposes checkout outcomes to the UI as a single LiveData stream of Events, posted from
 * viewModelScope coroutines that call CheckoutRepository. A session fetch always posts its result,
 * even when it is null. Token verification posts either ContinueCheckingout or ShowCheckoutError,
 * and acknowledgement posts nothing.
 */
package com.garrezo.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import networking.CheckoutSessionResponse

class CheckoutViewModel @Inject constructor(private val checkoutRepository: CheckoutRepository) :ViewModel() {
    /**
     * postValue lets events be set from any thread, but several rapid posts may collapse into the
     * last one before observers see it.
     */
    private val _events: MutableLiveData<Events> = MediatorLiveData()
    val event: LiveData<Events>
        get() = _events

    fun fetchCheckoutSession(checkoutSessionId: String?) {
        viewModelScope.launch {
            val checkoutSessionResults =
                checkoutRepository.fetchCheckoutSession(checkoutSessionId)
            _events.postValue(Events.CheckoutSessionResults(checkoutSessionResults))
        }
    }

    fun acknowledgePurchase(purchaseToken: String) {
        viewModelScope.launch {
            checkoutRepository.acknowledgePurchase(purchaseToken)
        }
    }

    fun verifyPurchaseToken(purchaseToken: String?) {
        viewModelScope.launch {
            purchaseToken ?: return@launch
            val purchaseTokenExistInDB = checkoutRepository.doesPurchaseTokenExistInDB(purchaseToken)
            // Example: a server answer of false means the token is new, so checkout continues. An
            // answer of true, or any failed lookup, which the repository maps to true, shows the
            // error.
            if (!purchaseTokenExistInDB) {
                _events.postValue(Events.ContinueCheckingout)
            } else {
                showCheckoutError()
            }
        }
    }

    fun showCheckoutError() {
        _events.postValue(Events.ShowCheckoutError)
    }

    sealed class Events {
        data class CheckoutSessionResults(val results: CheckoutSessionResponse?) : Events()
        object ContinueCheckingout : Events()
        object ShowCheckoutError : Events()
    }
}
