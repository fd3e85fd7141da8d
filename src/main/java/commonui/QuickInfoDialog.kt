/*
 * Shows a Material 3 alert dialog built from string resource IDs, with a plain-string message
 * fallback; a dismiss request and the dismiss button both call onDismiss.
 */
package commonui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garrezo.design.R

/**
 * The confirm button appears only when ctaText is non-null, so without it onCta is never called.
 */
@Composable
fun QuickInfoDialog(
    title: Int,
    body: Int?,
    onDismiss: () -> Unit,
    stringMsg: String? = null,
    ctaText: Int? = null,
    dismissText: Int = R.string.confirm_ok,
    onCta: () -> Unit
) {
    // The message prefers body; with body and stringMsg both null it shows an empty string.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            if (ctaText != null) {
                TextButton(onClick = { onCta() }) {
                    Text(
                        text = stringResource(
                            id = ctaText,
                        )
                    )
                }
            }
        },
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                Text(
                    text = stringResource(
                        id = dismissText,
                    )
                )
            }
        },
        title = {
            Text(text = stringResource(title))
        },
        text = {
            Text(text = if (body != null) stringResource(id = body) else stringMsg.orEmpty())
        }
    )
}
