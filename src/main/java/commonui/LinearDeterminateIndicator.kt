package commonui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A progress bar for a download, shown only while it runs; [progress] goes from 0 to 1.
 */
@Composable
fun LinearDeterminateIndicator(inProgress: Boolean, progress: Float) {
    if (inProgress) {
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
