/*
 * Passes read-chapter tracking straight through to ReadHistoryManager, adding no caching,
 * filtering or transformation. Every query, write and the live flow therefore reflect the
 * manager's own state.
 */
package com.alrenex.manhwaland.data.repository

import com.alrenex.manhwaland.data.local.ReadHistoryManager
import com.alrenex.manhwaland.domain.repository.ReadHistoryRepository
import kotlinx.coroutines.flow.Flow

class ReadHistoryRepositoryImpl(
    private val readHistoryManager: ReadHistoryManager
) : ReadHistoryRepository {

    override fun getReadChaptersFlow(): Flow<Set<String>> {
        // Returns the manager's own flow object, so all collectors share the same source.
        return readHistoryManager.readChaptersFlow
    }

    override fun markAsRead(chapterId: String) {
        readHistoryManager.markAsRead(chapterId)
    }

    override fun isRead(chapterId: String): Boolean {
        return readHistoryManager.isRead(chapterId)
    }

    override fun getReadChapterIds(chapterIds: List<String>): Set<String> {
        return readHistoryManager.getReadChapterIds(chapterIds)
    }

    override fun getAllReadChapterIds(): Set<String> {
        return readHistoryManager.getAllReadChapterIds()
    }
}
