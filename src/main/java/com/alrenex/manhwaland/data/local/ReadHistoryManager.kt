/*
 * Keeps the set of chapter IDs the user has read, persisted in SharedPreferences and mirrored in a
 * StateFlow so observers see every change. Each write loads the stored set, changes a copy, saves
 * it and then publishes that same set to the flow. Reads answer from the flow's current value
 * without touching storage. The flow is seeded from storage at construction, so sharedPreferences
 * must be initialized first, which its declaration order ensures.
 */
package com.alrenex.manhwaland.data.local

import android.content.Context
import android.content.SharedPreferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Local storage manager for tracking read chapters
 * Uses SharedPreferences to store chapter IDs that have been read
 */
class ReadHistoryManager(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )
    
    private val _readChaptersFlow = MutableStateFlow<Set<String>>(loadReadChapters())
    val readChaptersFlow: Flow<Set<String>> = _readChaptersFlow.asStateFlow()

    /**
     * Mark a chapter as read
     */
    fun markAsRead(chapterId: String) {
        // Works on a mutable copy so the set returned by getStringSet is never changed in place;
        // adding an ID already present leaves the contents unchanged but still rewrites them.
        val readChapters = loadReadChapters().toMutableSet()
        readChapters.add(chapterId)
        saveReadChapters(readChapters)
        // The flow updates at once while apply() writes to disk in the background, so readers see
        // the change before it is persisted.
        _readChaptersFlow.value = readChapters
    }

    /**
     * Mark multiple chapters as read (bulk operation)
     */
    fun markAsRead(chapterIds: List<String>) {
        val readChapters = loadReadChapters().toMutableSet()
        readChapters.addAll(chapterIds)
        saveReadChapters(readChapters)
        _readChaptersFlow.value = readChapters
    }

    /**
     * Check if a chapter has been read
     */
    fun isRead(chapterId: String): Boolean {
        return _readChaptersFlow.value.contains(chapterId)
    }

    /**
     * Get all read chapter IDs
     */
    fun getAllReadChapterIds(): Set<String> {
        return _readChaptersFlow.value
    }

    /**
     * Get read chapter IDs from a list
     */
    fun getReadChapterIds(chapterIds: List<String>): Set<String> {
        val readChapters = _readChaptersFlow.value
        // Keeps only the caller's IDs found in the read set, with duplicates collapsed: ["a", "b",
        // "b", "c"] with read {"b"} gives {"b"}.
        return chapterIds.filter { it in readChapters }.toSet()
    }

    /**
     * Mark a chapter as unread
     */
    fun markAsUnread(chapterId: String) {
        val readChapters = loadReadChapters().toMutableSet()
        readChapters.remove(chapterId)
        saveReadChapters(readChapters)
        _readChaptersFlow.value = readChapters
    }

    /**
     * Clear all read history
     */
    fun clearHistory() {
        // Removes the key instead of saving an empty set; loadReadChapters then falls back to an
        // empty set.
        sharedPreferences.edit().remove(KEY_READ_CHAPTERS).apply()
        _readChaptersFlow.value = emptySet()
    }

    private fun loadReadChapters(): Set<String> {
        // A missing key yields an empty set, so nothing counts as read until the first save.
        return sharedPreferences.getStringSet(KEY_READ_CHAPTERS, emptySet()) ?: emptySet()
    }

    private fun saveReadChapters(chapters: Set<String>) {
        sharedPreferences.edit()
            .putStringSet(KEY_READ_CHAPTERS, chapters)
            .apply()
    }

    companion object {
        private const val KEY_READ_CHAPTERS = "read_chapters"
        private const val PREFS_NAME = "read_history_prefs"
    }
}
