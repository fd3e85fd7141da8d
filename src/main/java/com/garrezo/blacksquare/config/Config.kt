/*
 * One process-wide holder of nullable text settings. Each field is null until something assigns
 * it.
 */
package com.garrezo.blacksquare.config

object Config {
    var deepLink: String? = null
    var title: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var cta1Label: String? = null
    var cta1Action: String? = null
    var cta2Action: String? = null
    var cancelLabel: String? = null
}
