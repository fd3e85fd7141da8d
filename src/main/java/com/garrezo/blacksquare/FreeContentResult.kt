/*
 * Acts on the outcome of the free-content copy. Success starts the initial content download, and
 * failure shows an unsuccessful-transfer message.
 */
package com.garrezo.blacksquare

internal fun HomeBase.handleFreeContentResult(result: Boolean) {
    if (result) {
        startInitialContentDownload()
    } else {
        showMessage(
            title = getString(R.string.file_transfer_unseccessful_tittle),
            message = getString(R.string.free_content_unsuccessful)
            )
    }
}
