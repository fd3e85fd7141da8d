package com.garrezo.utils

/**
 * A class designed for monitoring LiveData values.
 *
 * Values are recorded through [addValue] and read back as a snapshot through [values],
 * both guarded by [lock].
 */
class LiveDataValueCapture<T> {
    val lock: Any = Any()
    private val _values: MutableList<T> = mutableListOf()

    val values: List<T>
        get() = synchronized(lock) {
            // Returns a copy, so readers never see the list change under them.
            _values.toList()
        }

    fun addValue(value: T) {
        synchronized(lock) {
            _values.add(value)
        }
    }
}
