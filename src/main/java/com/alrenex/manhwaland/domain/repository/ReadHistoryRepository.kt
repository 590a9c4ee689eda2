package com.alrenex.manhwaland.domain.repository

import kotlinx.coroutines.flow.Flow

/**
 * Repository interface for reading history tracking
 */
interface ReadHistoryRepository {
    
    /**
     * Mark a chapter as read
     */
    fun markAsRead(chapterId: String)
    
    /**
     * Get all read chapter IDs
     */
    fun getAllReadChapterIds(): Set<String>
    
    /**
     * Get read chapter IDs from a specific list
     */
    fun getReadChapterIds(chapterIds: List<String>): Set<String>
    
    /**
     * Check if a single chapter is read
     */
    fun isRead(chapterId: String): Boolean
    
    /**
     * Observe read chapter IDs as Flow
     */
    fun getReadChaptersFlow(): Flow<Set<String>>
}
