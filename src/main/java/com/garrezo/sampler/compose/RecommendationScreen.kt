/*
 * Shows a dialog that steps through a list of suggested sampler kits one at a time, letting the
 * user preview, unlock, download and load, or skip each one. When the list is empty, an info
 * dialog appears instead. Apart from the current index and a few remembered flags, all state
 * arrives as parameters from the caller, and every user action goes back out through a callback.
 * The caller must recompose with fresh download, preview and timeout values for the dialog to
 * reflect progress. A timeout dialog can be layered over either branch, and BulletPoint draws the
 * kit's attribute lines.
 */
package com.garrezo.sampler.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.garrezo.sampler.SamplerViewModel
import commonui.LinearDeterminateIndicator
import commonui.NetworkTimeOutDialog
import commonui.QuickInfoDialog
import sampler.LoopKitDetails

/**
 * Taps are ignored while downloadInProgress is true, so dismissing, confirming and skipping all
 * wait until the download finishes. infoTitle and infoBody are used only in the empty-list branch,
 * where they go to QuickInfoDialog.
 */
@Composable
fun RecommendationScreen(
    imageLoader: ImageLoader,
    suggestedSamplerKitList: List<SamplerViewModel.SuggestedSamplerKit>,
    onDismiss: () -> Unit,
    onPreview: (String) -> Unit,
    onNext: () -> Unit,
    onDownloadSamplerKit: (LoopKitDetails) -> Unit,
    onLoadSamplerKit: (LoopKitDetails) -> Unit,
    downloadInProgress:Boolean,
    downloadProgress:Float,
    previewPlaying:Boolean,
    downloadComplete: Boolean,
    infoTitle: Int,
    infoBody: Int,
    showTimeoutError:Boolean,
    onUnlock: () -> Unit
) {
    // The remembered values are keyed to their position inside this branch. If the list becomes
    // empty and later non-empty again, index starts over at 0.
    if (suggestedSamplerKitList.isNotEmpty()) {
        val index = remember {
            mutableStateOf(0)
        }
        val showDownloadWarning = remember { mutableStateOf(false) }
        // Reading index.value here makes an increment from the skip button recompose the dialog
        // with the next suggestion.
        val kit = suggestedSamplerKitList[index.value]
        // This runs during composition, not in an event handler. onLoadSamplerKit is therefore
        // called again on every recomposition for as long as the caller keeps downloadComplete set
        // to true.
        if (downloadComplete) {
            kit.samplerKit?.let {
                onLoadSamplerKit(it)
            }
        }
        // Dismissing outside or with back is swallowed during a download. Otherwise it goes
        // straight to onDismiss.
        androidx.compose.material3.AlertDialog(onDismissRequest = {
            // the dialog cannot be dismissed while a download is running
            if (!downloadInProgress) {
                onDismiss()
            }
        },
            confirmButton = {
                androidx.compose.material3.TextButton(onClick = {
                    if (!downloadInProgress) {
                        // A locked kit's confirm button only asks the caller to unlock it. The
                        // label reads "unlock" or "play now" based on the same flag, so label and
                        // action always agree.
                        if (!kit.unlocked) {
                            onUnlock()
                        } else {
                        // For an unlocked kit, the download callback is invoked before the load
                        // callback. Each runs only if samplerKit is non-null, so a kit without one
                        // makes the button do nothing.
                        kit.samplerKit?.let {
                            onDownloadSamplerKit(it)
                        }
                        kit.samplerKit?.let {
                            onLoadSamplerKit(it)
                        }
                    }
                    }
                }) { Text(if (!kit.unlocked) "unlock" else "play now") }
            }, dismissButton = {
                                androidx.compose.material3.TextButton(onClick = {
                    if (!downloadInProgress) {
                        // past the last suggestion, move on instead of advancing the index
                        if (suggestedSamplerKitList.lastIndex <= index.value) {
                            // With three suggestions, lastIndex is 2. Skips at index 0 and 1
                            // advance to the next kit, while a skip at index 2 calls onNext and
                            // leaves the index at 2.
                            onNext()
                        } else {
                            index.value++
                        }
                    }
                }) { Text("skip") }
            },
            title = {

                Text(
                    text = "Found you some stuff",
                    style = MaterialTheme.typography.titleLarge
                )
            },
            text =  {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(

                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A locked kit is drawn at half opacity, with a gray lock icon placed
                            // just after the image.
                            AsyncImage(
                                model = kit.imageUrl,
                                contentDescription = "",
                                imageLoader = imageLoader,
                                modifier = Modifier
                                    .size(140.dp)
                                    .alpha(if (kit.unlocked) 1.0f else 0.5f), // alpha for locked
                                contentScale = ContentScale.Fit
                            )
                            if (!kit.unlocked) {
                                Icon(
                                    imageVector = Icons.Default.Lock,
                                    contentDescription = "Locked",
                                    tint = Color.Gray
                                )
                            }
                            Spacer(modifier = Modifier.width(16.dp))
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The three attribute lines appear in a fixed order: instrument
                                // type, mood, genre.
                                BulletPoint(kit.instrumentType)
                                BulletPoint(kit.mood)
                                BulletPoint(kit.genre)
                                Spacer(modifier = Modifier.width(16.dp))
                                Box(
                                    modifier = Modifier.fillMaxWidth().height(48.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // While a preview is playing, the spinner replaces the preview
                                    // button, so a second preview can't be started until the
                                    // caller clears previewPlaying.
                                    if (previewPlaying) {
                                        CircularProgressIndicator(
                                            modifier = Modifier.size(24.dp),
                                            strokeWidth = 2.dp
                                        )
                                    } else {
                                        TextButton(
                                            onClick = {
                                                if (kit.unlocked) {
                                                    // Preview does nothing for locked kits or when the
                                                    // kit or its preview URL is null. The preview URL
                                                    // is what gets passed to onPreview.
                                                    kit.samplerKit?.previewUrl?.let {
                                                        onPreview(it)
                                                    }
                                                }
                                        }) {
                                            Text("preview")
                                        }
                                    }
                                }

                                // Both the in-progress flag and the progress value are passed
                                // through unchanged. What gets drawn for each combination is up to
                                // LinearDeterminateIndicator.
                                LinearDeterminateIndicator(downloadInProgress, downloadProgress)
                            }
                        }
                            // The call-out text sits below the image row and spans the dialog's
                            // full width.
                            Text(
                                kit.callOut,
                                style = MaterialTheme.typography.bodySmall.copy(fontStyle = FontStyle.Italic)
                            )
                            if (showDownloadWarning.value) {
                                Text(
                                    "download is in progress",
                                    style = MaterialTheme.typography.bodySmall.copy(
                                        color = Color.Red,
                                        fontStyle = FontStyle.Italic
                                    )
                                )
                            }
                    }
            })
    } else {
        // This starts as true, so the info dialog shows as soon as the list is empty. After the
        // dismiss lambda sets it to false, it stays hidden while this branch remains composed.
        val showQuickDialog = remember { mutableStateOf(true) }
        if (showQuickDialog.value) {
            QuickInfoDialog(
                infoTitle,
                infoBody,
                { showQuickDialog.value = false }
            ) {}
        }
    }
    // This sits outside the if/else, so a timeout shows whether or not there are suggestions.
    // Closing it dismisses the whole screen through onDismiss.
    if (showTimeoutError) {
        NetworkTimeOutDialog {
            onDismiss()
        }

    }
}

/**
 * Puts a bullet glyph and the text side by side in a row, top-aligned so that text wrapping onto
 * several lines keeps the bullet level with its first line.
 */
@Composable
fun BulletPoint(text: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top // Align text properly
    ) {
        Text("•", modifier = Modifier.padding(end = 4.dp)) // Bullet symbol
        Text(text)
    }
}
