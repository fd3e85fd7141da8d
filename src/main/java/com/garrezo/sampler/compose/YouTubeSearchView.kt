/*
 * Keeps the typed text and the picked category as remembered state local to the composition. The
 * callbacks receive only plain strings, so the caller decides what a search does.
 */
package com.garrezo.sampler.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The split-screen search panel: a typed search, the categories, and the search terms of the
 * category picked. A search or a term tapped goes to onSearch; Close to onClose.
 */
@Composable
fun YouTubeSearchView(
    categories: List<String>,
    searchTerms: Map<String, List<String>>,
    onSearch: (String) -> Unit,
    onClose: () -> Unit
) {
    // remember keeps the text across recompositions but not across configuration changes.
    var typed by remember { mutableStateOf("") }
    // First category, or null for an empty list; remember has no key, so a new categories list
    // leaves the pick unchanged.
    var category by remember { mutableStateOf(categories.firstOrNull()) }
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row {
            OutlinedTextField(value = typed, onValueChange = { typed = it }, modifier = Modifier.weight(1f))
            // Blank or whitespace-only text is ignored.
            TextButton(onClick = { if (typed.isNotBlank()) onSearch(typed) }) { Text("Search") }
            TextButton(onClick = onClose) { Text("Close") }
        }
        LazyRow {
            items(categories) { name ->
                TextButton(onClick = { category = name }) { Text(name) }
            }
        }
        LazyColumn {
            // A null pick, or a category with no entry in searchTerms, shows an empty list.
            items(searchTerms[category] ?: emptyList()) { term ->
                TextButton(onClick = { onSearch(term) }) { Text(term) }
            }
        }
    }
}
