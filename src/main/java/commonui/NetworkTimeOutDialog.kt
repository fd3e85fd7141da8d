package commonui

import androidx.compose.runtime.Composable
import com.garrezo.design.R

/**
 * Tells the user the server did not answer in time; closing it calls [onDismiss].
 */
@Composable
fun NetworkTimeOutDialog(onDismiss: () -> Unit) {
    QuickInfoDialog(
        title = R.string.network_time_out_title,
        body = R.string.network_time_out_body,
        onDismiss = onDismiss,
        onCta = {},
    )
}
