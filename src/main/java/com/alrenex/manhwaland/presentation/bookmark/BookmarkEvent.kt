/*
 * These are user actions on the bookmark list, which the view model turns into loads.
 */
package com.alrenex.manhwaland.presentation.bookmark

sealed class BookmarkEvent {
    data object LoadNextPage : BookmarkEvent()
    data object Refresh : BookmarkEvent()
    data object Retry : BookmarkEvent()
}
