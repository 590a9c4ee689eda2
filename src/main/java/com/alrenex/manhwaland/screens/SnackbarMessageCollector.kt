package com.alrenex.manhwaland.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Specialized collector for handling snackbar messages and dispatching them
 * to a SnackbarHostState with dismiss action support.
 *
 * @param snackbarHostState The state manager to show snackbars.
 */
internal class SnackbarMessageCollector(
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // showSnackbar suspends until this snackbar is dismissed or times out, so emit returns
        // only then and flow messages show one at a time.
        snackbarHostState.showSnackbar(
            message = value,
            withDismissAction = true
        )
    }
}
