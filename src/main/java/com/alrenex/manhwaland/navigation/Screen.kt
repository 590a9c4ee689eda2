/*
 * Defines the route pattern for each app screen. The screens that take arguments have createRoute
 * helpers that fill the placeholders to build a concrete destination string.
 */
package com.alrenex.manhwaland.navigation

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

sealed class Screen(val route: String) {
    object Home : Screen("home")
    object Search : Screen("search")
    object Profile : Screen("profile")
    object Bookmark : Screen("bookmark")
    
    object Login : Screen("login")
    object Main : Screen("main")
    
    // Screens whose routes carry arguments
    object ComicDetail : Screen("comic/{comicId}") {
        fun createRoute(comicId: String) = "comic/$comicId"
    }
    
    /**
     * The arguments are written in the same order as the placeholders, with chapterId first and
     * comicId second.
     */
    object ChapterReader : Screen("reader/{chapterId}/{comicId}") {
        fun createRoute(chapterId: String, comicId: String) = "reader/$chapterId/$comicId"
    }
    
    object ChapterList : Screen("chapters/{comicId}/{comicTitle}") {
        /**
         * Only the title is URL-encoded, so a title with slashes or spaces stays one path segment.
         * The ids are inserted as given.
         */
        fun createRoute(comicId: String, comicTitle: String) = "chapters/$comicId/${URLEncoder.encode(comicTitle, StandardCharsets.UTF_8.toString())}"
    }
}
