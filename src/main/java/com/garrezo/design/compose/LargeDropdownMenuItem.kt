/*
 * Draws one full-width menu row. The colour is chosen from the selected flag and provided as
 * LocalContentColor, so the Text inherits it without a colour argument of its own, while the
 * weight is chosen from the header flag.
 */
package com.garrezo.design.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One row of a large dropdown menu. A header row is a bold title that can't be picked; the
 * selected row is drawn in the primary colour.
 */
@Composable
fun LargeDropdownMenuItem(
    text: String,
    selected: Boolean,
    isHeaderItem: Boolean,
    onClick: () -> Unit,
) {
    // Selection and header are checked independently, so a selected header row still gets the
    // primary colour.
    val contentColor = when {
        selected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.onSurface
    }
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // clickable comes before padding, so the touch target covers the 16 dp padding too.
        // Disabling it for headers means onClick never runs for them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !isHeaderItem) { onClick() }
                .padding(16.dp)
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (isHeaderItem) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}
