/*
 * Holds shared composable lambdas for the large dropdown menu. One draws any item as a
 * LargeDropdownMenuItem labelled by its toString. The other two draw nothing.
 */
package com.garrezo.design.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    internal object LargeDropdownMenuKt {
        /**
         * A null item gets the label "null", since toString is called on Any?.
         */
        internal val lambda_1: @Composable (Any?, Boolean, Boolean, () -> Unit) -> Unit = { item: Any?, selected: Boolean, isHeaderItem: Boolean, onClick: () -> Unit ->
            LargeDropdownMenuItem(text = item.toString(), selected = selected, isHeaderItem = isHeaderItem, onClick = onClick)
        }
        internal val lambda_2: @Composable () -> Unit = {
        }
        internal val lambda_3: @Composable () -> Unit = {
        }
    }
}
