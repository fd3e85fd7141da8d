package com.garrezo.networking

/**
 * The one setting for where the app's servers live: the backend (storage assets, kit catalogue,
 * customers, online profiles), the checkout sessions and the words API of the lyrics screen all
 * take their base URL from here. Set the system property blacksquare.server.url (with a trailing
 * slash) before the first request; it defaults to a server on this machine.
 */
object ServerConfig {
    const val BASE_URL_PROPERTY = "blacksquare.server.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
}
