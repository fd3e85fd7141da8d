package com.garrezo.utility

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Allows for safer way of setting an updated state for the flow.
 *
 * @param block the lambda block you need to mutate the StateFlow[this] value
 */
suspend inline fun <T> MutableStateFlow<T>.updateState(crossinline block: (T) -> T) {
    // block receives the current value, and its result becomes the new state.
    emit(block(this.value))
}
