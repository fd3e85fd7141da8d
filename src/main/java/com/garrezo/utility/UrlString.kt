package com.garrezo.utility

import java.net.URI
import java.net.URISyntaxException

object UrlString {
    @Throws(URISyntaxException::class)
    fun getDomainName(url: String): String {
        val uri = URI(url) // e.g. http://www.google.com
        // host is null for URIs without an authority, and assigning it here throws.
        val domain: String = uri.host

        return domain.removePrefix("www.")
    }
}
